package ch.fha.abc.core;

/**
 * Keys are Comparable, so the order in the tree follows compareTo of the keys.
 */
public interface BinarySearchTree {
      // returns the element stored for the given key in the tree,
      // or null if no such entry is found.
      public Object search(Comparable key);

      // returns the number of elements in the tree.
      public int size();

      // returns the height of the tree.
      public int height();

      // returns true if the tree has no elements in it, otherwise false.
      public boolean isEmpty();

      // inserts the key into the tree, and associates it with the element.
      public void insert(Comparable key,Object element);

      // removes the key from the tree.
      public void remove(Comparable key);

      // returns a reference to the root element
      public BinarySearchTreeNode getRoot();
}
