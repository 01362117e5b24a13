/*
 * Tree node holding a key, its element, two children and a height; the fields are package-visible
 * so tree code changes them directly, while the getters give the read-only interface view.
 */
package ch.fha.abc.core;

class Node implements BinarySearchTreeNode {
    Comparable
        key;
    Object
        element;
    Node
        left,
        right;
    int
        height;

    Node(Comparable key) {
        this(key,null);
    }
    Node(Comparable key,Object element) {
        this.key = key;
        this.element = element;
    }
    Node(Comparable key,Object element,Node l,Node r) {
        this(key,element);
        left = l;
        right = r;
    }

    public Object getKey() {
        return key;
    }

    public BinarySearchTreeNode getLeft() {
        return left;
    }

    public BinarySearchTreeNode getRight() {
        return right;
    }
}
