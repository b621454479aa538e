/*
 * Maps layout resources and root-view tags to the generated data-binding classes for two layouts,
 * and maps binding-variable ids to their names. getDataBinder and getLayoutId both key on the same
 * tag strings, so a layout's tag, its resource id and its binding class must stay matched in every
 * place they appear.
 */
package android.databinding;

import android.view.View;

import midetix.com.unusualquiz.R;
import midetix.com.unusualquiz.databinding.FragmentWordBinding;
import midetix.com.unusualquiz.databinding.TemplateAnswerBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id falls through to return null. For a known id, the root view tag must be
    // exactly that layout's tag string: a missing tag throws RuntimeException and any other tag
    // throws IllegalArgumentException.
    switch(layoutId) {
      case R.layout.fragment_word: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/fragment_word_0".equals(tag)) {
          return new FragmentWordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_word is invalid. Received: " + tag);
      }
      case R.layout.template_answer: {
        final Object tag = view.getTag();
        if (tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if ("layout/template_answer_0".equals(tag)) {
          return new TemplateAnswerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for template_answer is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The tag's hash code is only a quick filter. The equals check inside each case confirms the
    // match, so a different string with the same hash still returns 0.
    switch(code) {
      case -686408667: {
        if(tag.equals("layout/fragment_word_0")) {
          return R.layout.fragment_word;
        }
        break;
      }
      case -2034767249: {
        if(tag.equals("layout/template_answer_0")) {
          return R.layout.template_answer;
        }
        break;
      }
    }
    return 0;  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id outside the sKeys array gives null. For example, 2 gives "viewModel" and 3 gives null.
    if (localId < 0 || localId >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[localId];
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout here is handled through the multi-view overload, so it always returns null.
    return null;
  }

  private static class InnerBrLookup {
    static String[] sKeys = new String[] {
      "_all",
      "answer",
      "viewModel"};
  }
}
