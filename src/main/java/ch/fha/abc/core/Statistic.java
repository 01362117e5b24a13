/*
 * Counts how often each text was seen and how often it was not identified, keeping one container
 * per distinct text in a search tree, and renders the counts as HTML table rows.
 */
package ch.fha.abc.core;

import java.util.ArrayList;
import java.util.Iterator;

public class Statistic {
    private AVLSearchTree
        tree = new AVLSearchTree();
    private int
        total,
        totalFailures;

    public int getTotal(){
        return total;
    }

    public int getTotalFailures(){
        return totalFailures;
    }

    public void add(String text, boolean identified){
        StatisticDataContainer
            sdc;
        total++;
        if(!identified)totalFailures++;
        // The first sighting creates a container, whose constructor already counts this call, and
        // later sightings update it; add("a",true) then add("a",false) gives the row a, 2, 1.
        if((sdc = (StatisticDataContainer)tree.search(text)) == null){
            sdc = new StatisticDataContainer(text, identified);
            tree.insert(text,sdc);
        } else sdc.change(identified);
    }

    public String toTable(){
        String
            table = "";
        StatisticDataContainer
            sdc;
        ArrayList
            al = tree.getElements();

        Iterator
            it = al.iterator();

        while(it.hasNext()){
            sdc = (StatisticDataContainer)it.next();
            table += "<tr><td>"+sdc.getText()+"</td><td>"+sdc.getNumber()+"</td><td>"+sdc.getFailures()+"</td></tr>";
      }
      return table;
    }
}
