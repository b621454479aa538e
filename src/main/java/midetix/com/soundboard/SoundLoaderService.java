/*
 * Parses a sound-list XML stream with the DOM parser into name-sorted Sound lists, either as one
 * flat list or as one list per category. Each entry element yields a Sound from its direct path
 * and name children, and category elements also supply their own name and picture children. Any
 * parse or read error, including one thrown while reading nodes, is logged and returned as an
 * empty list.
 */
package midetix.com.soundboard;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import midetix.com.androidfactory.AndroidUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoundLoaderService {

    /**
     * Logs and returns an empty list on any parse or read failure.
     */
    public ArrayList<Sound> loadSounds(InputStream is) {
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(is);
            Element root = doc.getDocumentElement();
            return readSounds(root);
        } catch (Exception e) {
            AndroidUtils.error("Error loading sounds", e);
            return new ArrayList<>();
        }
    }

    private ArrayList<Sound> readSounds(Element root) {
        ArrayList<Sound> sounds = new ArrayList<>();
        // getElementsByTagName searches all descendants. From the document root it collects every
        // entry; from a category element it collects only the entries inside that category.
        NodeList entries = root.getElementsByTagName("entry");
        for (int index=0; index < entries.getLength(); index++) {

            Node entryNode = entries.item(index);
            Sound sound = new Sound();
            sound.setPath(getNodeValue(entryNode, "path"));
            sound.setName(getNodeValue(entryNode, "name"));

            sounds.add(sound);
        }

        sounds = sort(sounds);
        return sounds;
    }

    /**
     * Only direct children are checked, and the first match wins; if none matches, null is
     * returned. A matching element with no content has no first child, so the next call throws,
     * and the public load methods catch that.
     */
    private String getNodeValue(Node parent, String nodeName) {
        NodeList nodes = parent.getChildNodes();
        for (int i=0; i < nodes.getLength(); i++) {
            Node childNode = nodes.item(i);
            if (nodeName.equals(childNode.getNodeName())) {
                return childNode.getFirstChild().getNodeValue();
            }
        }

        return null;
    }

    /**
     * Selection sort by name, ignoring case. Each pass finds the smallest remaining name and
     * removes it from the input list, which ends up empty. For the names b, A, c the passes pick
     * A, then b, then c. With equal names, the earlier one is taken first, because only a strictly
     * smaller name replaces the current minimum. Every name must be non-null.
     */
    private ArrayList<Sound> sort(ArrayList<Sound> sounds) {
        ArrayList<Sound> sorted = new ArrayList<>();

        // size is captured before the loop because each removal shrinks sounds.
        for (int i=0,size = sounds.size(); i < size; i++) {
            int currentMin = 0;
            for (int j=0; j < sounds.size(); j++) {
                if (sounds.get(j).getName().compareToIgnoreCase(sounds.get(currentMin).getName()) < 0) {
                    currentMin = j;
                }
            }
            sorted.add(sounds.remove(currentMin));
        }

        return sorted;
    }

    public ArrayList<SoundCategory> loadCategories(InputStream inputStream) {
        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(inputStream);
            Element root = doc.getDocumentElement();
            return readCategories(root);
        } catch (Exception e) {
            AndroidUtils.error("Error loading categories", e);
            return new ArrayList<>();
        }
    }

    private ArrayList<SoundCategory> readCategories(Element root) {
        ArrayList<SoundCategory> categories = new ArrayList<>();
        NodeList categoryNodes = root.getElementsByTagName("category");
        for (int i=0; i < categoryNodes.getLength(); i++) {
            Node categoryNode = categoryNodes.item(i);
            // The cast holds because getElementsByTagName only returns element nodes.
            ArrayList<Sound> sounds = readSounds((Element) categoryNode);
            // Reads the category's own name child. Entry names sit one level lower, inside each
            // entry, so they do not match here.
            String name = getNodeValue(categoryNode,"name");
            String pictureName = getNodeValue(categoryNode,"picture");
            SoundCategory category = new SoundCategory(name,sounds,pictureName);

            categories.add(category);
        }

        return categories;
    }
}
