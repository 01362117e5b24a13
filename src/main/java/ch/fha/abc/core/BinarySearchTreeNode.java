/*
 * Read-only view of a tree node: its key and both children.
 */
package ch.fha.abc.core;

interface BinarySearchTreeNode {
    public Object getKey();
    public BinarySearchTreeNode getLeft();
    public BinarySearchTreeNode getRight();
}
