package ch.fha.abc.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class handles the properties for the whole application. All property
 * requests are handled by an instance of this class.
 */
public class PropertyHandler {
    private Properties props = new Properties();
    /**
     * The config file is resolved against the working directory.
     */
    private final String
        CONFIG_FILE_LOCATION = "Abc.cnf";

    /**
     * A missing or unreadable config file is only printed, leaving no properties, so every
     * getProperty then returns null.
     */
    public PropertyHandler(){
        try {
            InputStream configFile = new FileInputStream(CONFIG_FILE_LOCATION);
            props.load(configFile);
            configFile.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * returns the searched property
     *
     * @param key The key to the wanted property
     * @return    The property associated with the given key or null if no key was found
     */
    public String getProperty(String key){
        return (props.getProperty(key));
    }
    /**
     * Changes the property
     *
     * @param key   The key to the property that should be changed
     * @param value The new property
     */
    public void setProperty(String key, String value){
        props.setProperty(key,value);
    }
    /**
     * The properties in this instance are written in the config file
     */
    public void store(){
        // If the file cannot be opened, the error is printed and nothing is stored.
        FileOutputStream
            configFile = null;
        try {
            configFile = new FileOutputStream(CONFIG_FILE_LOCATION);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return;
        }
        try {
            props.store(configFile,"Config File");
            configFile.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
