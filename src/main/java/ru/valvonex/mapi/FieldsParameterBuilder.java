/*
 * Builds the comma-separated list of JSON paths for a model class's serializable fields and caches
 * it per class. The builder walks Jsoner's field info recursively into a Node tree and merges
 * sibling nodes that share a key. It then gathers the leaves and joins sibling leaves under a
 * keyed parent into one "a-b" leaf. Finally it prefixes each leaf with its ancestors' keys using
 * dots. For example, fields id and title plus a nested poster with url and width give
 * "id,title,poster.url-width".
 */
package ru.valvonex.mapi;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import ru.valvonex.mapping.Jsoner;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.StringUtils;

public class FieldsParameterBuilder {

    /**
     * IdentityHashMap compares classes by reference. A null result is stored as null, so get
     * cannot tell it apart from a missing entry, and that class is rebuilt on every call.
     */
    private static final Map<Class, String> TYPE_PARAMETERS_CACHE = new IdentityHashMap<>();

    public static <T> String getFieldsParameter(Class<T> cls) {
        String param = TYPE_PARAMETERS_CACHE.get(cls);
        if (param == null) {
            param = createFieldsParameter(cls);
            TYPE_PARAMETERS_CACHE.put(cls, param);
        }
        return param;
    }

    public static String createFieldsParameter(Class cls) {
        return createFieldsParameter(collectFields(cls, null, null, false));
    }

    /**
     * Order matters: duplicates are merged before leaves are collected, and leaves are grouped
     * before paths are built, so grouped keys share one dotted prefix.
     */
    private static String createFieldsParameter(Node head) {
        final List<Node> fields = new LinkedList<>();
        collapseDuplicates(head);
        collectAllLeafs(head, fields);
        // Only a missing tree gives an empty list. A class without fields still yields its root as
        // a leaf, and because the root key is null the result is an empty string.
        if (fields.isEmpty()) return null;
        collapseLeafs(fields);
        final StringBuilder fieldsParameter = new StringBuilder();
        for (Node field : fields) {
            String jsonPath = field.Key;
            if (!TextUtils.isEmpty(jsonPath)) {
                Node parent = field.Parent;
                // Climbing stops at the root, whose Key is null, so the top-level class never adds
                // a prefix; for example, url under poster becomes "poster.url".
                while (parent != null && parent.Key != null) {
                    jsonPath = parent.Key + "." + jsonPath;
                    parent = parent.Parent;
                }
                fieldsParameter.append(jsonPath);
                fieldsParameter.append(",");
            }
        }
        trimLast(fieldsParameter);
        return fieldsParameter.toString();
    }

    @NonNull
    private static <T> Node collectFields(Class<T> cls, Node parent, String jsonPath, boolean fromNested) {
        if (cls == null) return null;

        // An array field is described by its component type, so its element's fields appear under
        // the array's key.
        if (cls.isArray()) {
            try {
                cls = (Class<T>) cls.getComponentType();
            } catch (ClassCastException e) {
            }
        }

        final Collection<Jsoner.JsonableFieldInfo> allFields = Jsoner.getAllFields(cls);
        final Node currentNode = new Node();
        currentNode.Childs = new ArrayList<>();
        currentNode.Key = jsonPath;
        currentNode.Parent = parent;
        for (Jsoner.JsonableFieldInfo field : allFields) {
            String fieldName = field.getJsonKey();
            // A field with an empty JSON key that is not a server field is inlined: its fields
            // attach to the enclosing node. When already inlining, the outer parent is kept, so
            // several levels flatten into one node. Without values the field is skipped.
            if ("".equals(fieldName) && !field.isServerField()) { // Nested object and not contains valued nested fields like "da.device.get.videolink(serverValues -> cdn = byte[] and timestamp = long)"
                if (field.containsValues()) {
                    collectFields(field.Field.getType(), fromNested ? parent : currentNode, fieldName, true);
                }
                continue;
            }
            final Class<?> alternativeClasses[] = field.getFieldClassAlternatives();
            // Each alternative class is walked under the same key, producing sibling nodes with
            // equal keys that collapseDuplicates later merges into one.
            if (alternativeClasses[0] != Value.EMPTY_CLASS.class) {
                for (Class clsAlternative : alternativeClasses)
                    collectFields(clsAlternative, fromNested ? parent : currentNode, fieldName, false);
            } else {
                collectFields(field.Field.getType(), fromNested ? parent : currentNode, fieldName, false);
            }
        }

        // Inlined calls are not attached because their fields already went to the parent. The root
        // (null parent) is returned instead of being added anywhere.
        if (parent != null && !fromNested)
            parent.Childs.add(currentNode);
        return currentNode;
    }

    private static void collectAllLeafs(Node element, List<Node> leafs) {
        if (element != null) {
            // A node without children is a leaf: a field whose type yields no Jsoner fields ends
            // as one, and so does a class with no fields at all.
            if (element.Childs.isEmpty()) {
                leafs.add(element);
            } else {
                for (Node el : element.Childs) {
                    collectAllLeafs(el, leafs);
                }
            }
        }
    }

    /**
     * Merges children with equal keys level by level. The first occurrence keeps its position and
     * takes over the later ones' children; for example, keys x, y, x become x, y, with x holding
     * both child lists. Recursing afterwards merges duplicates among the combined children. Moved
     * children keep Parent pointing at the removed node, which has the same key and parent, so
     * their dotted paths are unchanged.
     */
    private static void collapseDuplicates(Node element) {
        if (element == null || element.Childs.isEmpty()) return;

        final Queue<Node> fields = new LinkedList<>(element.Childs);
        element.Childs = new LinkedList<>();
        while (!fields.isEmpty()) {
            Node currentField = fields.poll();
            Iterator<Node> it = fields.iterator();
            while (it.hasNext()) {
                Node nextField = it.next();
                if (StringUtils.equals(currentField.Key, nextField.Key)) {
                    currentField.Childs.addAll(nextField.Childs);
                    it.remove();
                }
            }
            element.Childs.add(currentField);
        }

        for (Node el : element.Childs) {
            collapseDuplicates(el);
        }
    }

    /**
     * First pass: a parent is marked FALSE on its first leaf and TRUE on a second one, but only if
     * it has a key. Root-level leaves therefore stay separate. Second pass: the leaves of each
     * TRUE parent are replaced by one leaf keyed "url-width".
     */
    private static void collapseLeafs(Collection<Node> leafs) {
        final Map<Node, Boolean> leafsFreqs = new HashMap<>();
        for (Node leaf : leafs) {
            final Boolean occured = leafsFreqs.get(leaf.Parent);
            if (occured == null) {
                leafsFreqs.put(leaf.Parent, Boolean.FALSE);
            } else if (!occured) {
                if (leaf.Parent != null && leaf.Parent.Key != null) {
                    leafsFreqs.put(leaf.Parent, Boolean.TRUE);
                }
            }
        }
        for (Map.Entry<Node, Boolean> entry : leafsFreqs.entrySet()) {
            if (entry.getValue()) {
                final Node parent = entry.getKey();
                final StringBuilder csv = new StringBuilder();
                for (Node child : parent.Childs) {
                    // Non-leaf children are not in the list, so remove returns false and they are
                    // left out of the joined key.
                    if (leafs.remove(child)) {
                        csv.append(child.Key);
                        csv.append("-");
                    }
                }
                trimLast(csv);
                final Node node = new Node();
                node.Childs = new ArrayList<>();
                node.Key = csv.toString();
                node.Parent = parent;
                // Grouped leaves are appended at the end in HashMap iteration order, which is
                // unspecified when several parents are grouped.
                leafs.add(node);
            }
        }
    }

    /**
     * Drops the trailing separator left by the append loops; it does nothing on an empty builder.
     */
    private static void trimLast(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
    }

    static class Node {
        public String Key;
        public Node Parent;
        public List<Node> Childs;

        public boolean isEmpty() {
            return (Key == null || TextUtils.isEmpty(Key)) && (Childs == null || Childs.isEmpty());
        }
    }
}
