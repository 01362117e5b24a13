/*
 * Checks that a statistic counts every text shown and every failure, and lists each distinct text
 * once, sorted, with how often it came and how often it failed.
 */
package ch.fha.abc.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class StatisticTest {
    @Test
    public void countsEachTextOnceWithItsRepeatsAndFailures() {
        Statistic stat = new Statistic();
        assertEquals("", stat.toTable());
        stat.add("Zug", false);
        stat.add("Auto", true);
        stat.add("Zug", true);
        stat.add("Zug", false);
        assertEquals(4, stat.getTotal());
        assertEquals(2, stat.getTotalFailures());
        assertEquals("<tr><td>Auto</td><td>1</td><td>0</td></tr>"
                + "<tr><td>Zug</td><td>3</td><td>2</td></tr>", stat.toTable());
    }
}
