/*
 * Opens a file with the operating system's default handler, choosing the command by the exact
 * os.name value. The file is given at construction, by setFile, or with each call.
 */
package ch.fha.abc.core;

import java.io.File;
import java.io.IOException;

public class ShellExecuter {
    private File
        f;

    public ShellExecuter(File f){
        this.f = f;
    }

    public ShellExecuter(){
        this.f = null;
    }

    public void setFile(File f){
        this.f = f;
    }

    public void executeFile(){
        this.executeFile(f);
    }

    public void executeFile(File f){
        String
            osName = System.getProperty("os.name");
        try {
            // Names are matched exactly, so any name not listed falls through to the last branch.
            if(osName.equals("Windows NT") ||
               osName.equals("Windows 2000") ||
               osName.equals("Windows XP")){
                // The path is passed as one argument; the empty first argument is start's window
                // title, so a quoted path with spaces is taken as the file.
                Runtime.getRuntime().exec(new String[] {"cmd","/c","start","\"\"",f.getAbsolutePath()});
            } else if(osName.equals("Windows 95") ||
                      osName.equals("Windows 98") ||
                      osName.equals("Windows ME")){
                Runtime.getRuntime().exec(new String[] {"command","/c","start",f.getAbsolutePath()});
            } else if(osName.equals("Linux")){
                String
                    command[] = new String[3];
                command[0] = "kfmclient";
                command[1] = "exec";
                command[2] = f.getAbsolutePath();
                // kfmclient opens the file with the root directory as working folder, and the
                // started process is not waited for.
                Runtime.getRuntime().exec(command,null,new File("/"));
            } else {
                // Any other system, including other Windows names, only gets a console message and
                // nothing is opened.
                System.out.println("Can not find browser for "+osName);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
