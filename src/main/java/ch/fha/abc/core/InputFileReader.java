package ch.fha.abc.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the test file line by line; each line is one text to show.
 */
public class InputFileReader {
    private BufferedReader
        br;
    private String
        currentText = null;

    /**
     * A file that cannot be opened is only printed, so getNextLine then returns null at once.
     */
    public InputFileReader(File f){
        try {
            br = new BufferedReader(new FileReader(f));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the next line, which then is the current text; null at the end of the file, where
     * the file is closed.
     */
    public String getNextLine(){
        if(br == null)return null;
        try {
            currentText = br.readLine();
            // At the end of the file the reader is closed and dropped, so later calls return null
            // without touching the closed stream.
            if(currentText == null){
                br.close();
                br = null;
            }
        } catch (IOException ex) {
            // A read error gives null as the current text for this call, but the reader stays open
            // and the next call reads on.
            ex.printStackTrace();
            currentText = null;
        }
        return currentText;
    }

    public String getCurrentText(){
        return currentText;
    }
}
