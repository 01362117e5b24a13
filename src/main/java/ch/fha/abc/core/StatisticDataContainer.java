/*
 * Per-text counter of occurrences and failures.
 */
package ch.fha.abc.core;

class StatisticDataContainer {
    private String
        text;
    private int
        number,
        failures;

    public void change(boolean identified){
        number++;
        failures += (identified)?0:1;
    }

    public String getText(){
        return text;
    }

    public int getNumber(){
        return number;
    }

    public int getFailures(){
        return failures;
    }

    /**
     * The constructor counts the first occurrence, so a new container starts at number 1 and
     * failures 0 or 1.
     */
    public StatisticDataContainer(String text, boolean identified){
        this.text = text;
        this.change(identified);
    }
}
