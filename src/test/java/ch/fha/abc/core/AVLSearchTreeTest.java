/*
 * Tests the AVL tree by building and shrinking it and, after each step, checking that every node
 * lies between its ancestors' keys and that its two subtree heights differ by one at the most. The
 * height found this way must match the tree's own height.
 */
package ch.fha.abc.core;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class AVLSearchTreeTest {
    /** Checks order and balance below n and returns its height. */
    static int checkBalanced(BinarySearchTreeNode n, Comparable low, Comparable high) {
        if (n == null) return -1;
        Comparable key = (Comparable) n.getKey();
        // low and high are exclusive bounds taken from the ancestors, and null means no bound on
        // that side, so a duplicate key also fails.
        assertTrue(low == null || low.compareTo(key) < 0);
        assertTrue(high == null || key.compareTo(high) < 0);
        int left = checkBalanced(n.getLeft(), low, key), right = checkBalanced(n.getRight(), key, high);
        assertTrue("unbalanced at " + key, Math.abs(left - right) <= 1);
        return Math.max(left, right) + 1;
    }

    static AVLSearchTree tree(Integer... keys) {
        AVLSearchTree tree = new AVLSearchTree();
        for (Integer key : keys) tree.insert(key, "e" + key);
        assertEquals(tree.height(), checkBalanced(tree.getRoot(), null, null));
        return tree;
    }

    @Test
    public void eachKindOfRotationBalancesThreeKeys() {
        // left-left, right-right, left-right and right-left: the middle key ends at the root
        for (Integer[] keys : new Integer[][] {{3, 2, 1}, {1, 2, 3}, {3, 1, 2}, {1, 3, 2}}) {
            AVLSearchTree tree = tree(keys);
            assertEquals(2, tree.getRoot().getKey());
            assertEquals(1, tree.height());
        }
    }

    @Test
    public void staysOrderedAndBalancedThroughInsertsAndRemoves() {
        Integer[] keys = new Integer[100];
        // 37 and 100 share no factor, so i*37 mod 100 visits each of 0..99 exactly once, in a
        // scattered order: 0, 37, 74, 11, 48 and so on.
        for (int i = 0; i < 100; i++) keys[i] = (i * 37) % 100;
        AVLSearchTree tree = tree(keys);
        assertEquals(100, tree.size());
        // The fewest nodes for heights 0 to 9 are 1, 2, 4, 7, 12, 20, 33, 54, 88 and 143, so 100
        // keys allow a height of 8 at the most.
        assertTrue(tree.height() <= 8);
        assertEquals("e42", tree.search(42));

        for (int i = 0; i < 100; i += 3) {
            tree.remove(i);
            assertNull(tree.search(i));
            checkBalanced(tree.getRoot(), null, null);
        }
        // The 34 multiples of 3 from 0 to 99 are gone. Removing an absent key changes nothing,
        // which leaves 66.
        tree.remove(1000);
        assertEquals(66, tree.size());
        ArrayList elements = tree.getElements();
        assertEquals(Arrays.asList("e1", "e2", "e4"), elements.subList(0, 3));
        assertEquals("e98", elements.get(65));

        for (int i = 0; i < 100; i++) tree.remove(i);
        assertTrue(tree.isEmpty());
        assertEquals(-1, tree.height());
        assertNull(tree.getRoot());
    }
}
