package ch.fha.abc.core;

import java.util.ArrayList;

/**
 * A binary search tree kept balanced as an AVL tree: at every node the heights of the two
 * subtrees differ by one at the most. A leaf has height 0, an empty tree -1.
 */
public class AVLSearchTree implements BinarySearchTree {
    private Node
        root = null;
    private int
        size = 0;

    public Object search(Comparable key){
        Node
            n = root;
        while(n != null){
            int
                c = key.compareTo(n.key);
            if(c == 0)return n.element;
            n = (c < 0)?n.left:n.right;
        }
        return null;
    }

    public int size(){
        return size;
    }

    public int height(){
        return height(root);
    }

    public boolean isEmpty(){
        return size == 0;
    }

    /**
     * A key that is already in the tree gets the new element.
     */
    public void insert(Comparable key,Object element){
        root = insert(key,element,root);
    }

    public void remove(Comparable key){
        root = remove(key,root);
    }

    public BinarySearchTreeNode getRoot(){
        return root;
    }

    /**
     * Returns the elements in the order of their keys.
     */
    public ArrayList getElements(){
        ArrayList
            al = new ArrayList();
        addElements(root,al);
        return al;
    }

    private void addElements(Node n,ArrayList al){
        if(n == null)return;
        addElements(n.left,al);
        al.add(n.element);
        addElements(n.right,al);
    }

    /**
     * Returns the root of the rebalanced subtree, so every node on the path is balanced again on
     * the way up. size grows only when a new node is made, never when an element is replaced.
     */
    private Node insert(Comparable key,Object element,Node n){
        if(n == null){
            size++;
            return new Node(key,element);
        }
        int
            c = key.compareTo(n.key);
        if(c < 0)n.left = insert(key,element,n.left);
        else if(c > 0)n.right = insert(key,element,n.right);
        else n.element = element;
        return balance(n);
    }

    private Node remove(Comparable key,Node n){
        if(n == null)return null;
        int
            c = key.compareTo(n.key);
        if(c < 0)n.left = remove(key,n.left);
        else if(c > 0)n.right = remove(key,n.right);
        else if(n.left != null && n.right != null){
            // The smallest node of the right subtree takes the place of the removed one.
            Node
                min = n.right;
            while(min.left != null)min = min.left;
            n.key = min.key;
            n.element = min.element;
            // The successor's key and element are copied up first. Removing min.key from the right
            // subtree then deletes the successor node, which has no left child and so takes the
            // one-child branch below.
            n.right = remove(min.key,n.right);
        } else {
            // A node with at most one child is replaced by that child, or by null for a leaf. This
            // is the only place size drops, so a missing key leaves it unchanged.
            size--;
            return (n.left != null)?n.left:n.right;
        }
        return balance(n);
    }

    private static int height(Node n){
        return (n == null)?-1:n.height;
    }

    private static void updateHeight(Node n){
        n.height = Math.max(height(n.left),height(n.right))+1;
    }

    /**
     * Restores the balance at n after one insert or remove below it, with a single or a double
     * rotation, and returns the node that now stands in its place.
     */
    private Node balance(Node n){
        // If the left child leans right, it is turned left first so that one right rotation
        // balances n. Inserting 3, 1, 2 gives this case, with 2 ending at the root.
        if(height(n.left)-height(n.right) > 1){
            if(height(n.left.left) < height(n.left.right))n.left = rotateLeft(n.left);
            return rotateRight(n);
        }
        if(height(n.right)-height(n.left) > 1){
            if(height(n.right.right) < height(n.right.left))n.right = rotateRight(n.right);
            return rotateLeft(n);
        }
        // Even without a rotation the height must be refreshed, since a subtree below may have
        // grown or shrunk.
        updateHeight(n);
        return n;
    }

    private Node rotateRight(Node n){
        Node
            l = n.left;
        n.left = l.right;
        l.right = n;
        // n is updated before l because n is now l's child and l's height is taken from it.
        updateHeight(n);
        updateHeight(l);
        return l;
    }

    private Node rotateLeft(Node n){
        Node
            r = n.right;
        n.right = r.left;
        r.left = n;
        updateHeight(n);
        updateHeight(r);
        return r;
    }
}
