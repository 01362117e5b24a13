/*
 * Lists and opens the saved statistics under the StatisticsLocation folder, creating that folder
 * if it is missing, and hands opening to ShellExecuter.
 */
package ch.fha.abc.core;

import java.io.File;
import java.net.URL;

public class StatisticHandler {
    private PropertyHandler
        ph;
    private File
        f;

    public StatisticHandler(PropertyHandler ph) {
        this.ph = ph;
    }

    public String[] getNames(){
        try {
            f = new File(new URL(ph.getProperty("StatisticsLocation")).getPath());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if(!f.isDirectory())f.mkdirs();
        return f.list();
    }

    /**
     * Uses the folder found by the last getNames call, so getNames must run first.
     */
    public void browseStatistics(){
        browseStatistic(f);
    }

    public void browseStatistic(String fileName){
        browseStatistic(new File(fileName));
    }

    public void browseStatistic(File f){
        new ShellExecuter().executeFile(f);
    }
}
