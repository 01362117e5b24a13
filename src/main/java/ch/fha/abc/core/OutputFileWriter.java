/*
 * Fills an HTML template with the results of one statistic run and writes them to a new file. The
 * constructor finds the template and output folder in the settings, creates the folder
 * StatisticsLocation/name if needed, and opens a reader on the template and a writer on the new
 * file. write copies the template line by line with its placeholders filled, and close must follow
 * so the buffered output reaches the file. The reader is read to its end, so only the first write
 * on an instance produces output.
 */
package ch.fha.abc.core;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.sql.Date;
import java.util.Calendar;
import java.util.regex.Matcher;

public class OutputFileWriter {
    private BufferedReader
        br;
    private BufferedWriter
        bw;
    private PropertyHandler
        ph;
    private String
        name = null;
    private File
        outFile = null;
    /**
     * Both are taken once, at construction, so the file name and the #Date text show the same
     * instant.
     */
    private Date
        date = new Date(System.currentTimeMillis());
    private Calendar
        calendar = Calendar.getInstance();

    public OutputFileWriter(String name, PropertyHandler ph){
        this.name = name;
        // The caller's settings are used, so a statistics folder or template changed in the
        // settings dialog applies at once.
        this.ph = ph;
        try {
            File
                inFile = new File(new URL(ph.getProperty("StatisticTemplate")).getPath());
            // The settings hold URLs, and getPath turns them into file system paths.
            File
                f = new File(new URL(ph.getProperty("StatisticsLocation")).getPath()+File.separator+name);
            if(!f.isDirectory()){
                System.out.println("Create directory "+f.getAbsolutePath()+"...");
                f.mkdirs();
            }
            // Single-digit values get a leading zero, so 7 becomes 07.
            String
                hour = (calendar.get(Calendar.HOUR_OF_DAY)<10)?"0"+calendar.get(Calendar.HOUR_OF_DAY):calendar.get(Calendar.HOUR_OF_DAY)+"",
                minute = (calendar.get(Calendar.MINUTE)<10)?"0"+calendar.get(Calendar.MINUTE):calendar.get(Calendar.MINUTE)+"";
            // The file name is the name, then the date text of java.sql.Date (year-month-day),
            // then hour and minute as two digits each (9:05 adds 0905), then .html.
            outFile = new File(new URL(ph.getProperty("StatisticsLocation")).getPath()+File.separator+name+File.separator+name+date.toString()+hour+minute+".html");
            FileReader
                fr = new FileReader(inFile);
            FileWriter
                fw = new FileWriter(outFile);

            br = new BufferedReader(fr);
            bw = new BufferedWriter(fw);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void write(Statistic stat, String InputFile, int TimeOut,String FontFace, int FontSize) throws IOException {
        String
            line;
        String
            day = (calendar.get(Calendar.DAY_OF_MONTH)<10)?"0"+calendar.get(Calendar.DAY_OF_MONTH):calendar.get(Calendar.DAY_OF_MONTH)+"",
            month = (calendar.get(Calendar.MONTH)+1<10)?"0"+(calendar.get(Calendar.MONTH)+1):(calendar.get(Calendar.MONTH)+1)+"",
            year = calendar.get(Calendar.YEAR)+"",
            hour = (calendar.get(Calendar.HOUR_OF_DAY)<10)?"0"+calendar.get(Calendar.HOUR_OF_DAY):calendar.get(Calendar.HOUR_OF_DAY)+"",
            minute = (calendar.get(Calendar.MINUTE)<10)?"0"+calendar.get(Calendar.MINUTE):calendar.get(Calendar.MINUTE)+"";

        // the placeholders of the template are replaced line by line
        while((line = br.readLine()) != null){
            // The placeholders are regular expressions, and text values go through
            // quoteReplacement so a $ or backslash in them is copied as is instead of being read
            // as a group reference.
            line = line.replaceAll("#Name",Matcher.quoteReplacement(name));
            line = line.replaceAll("#Total",Integer.toString(stat.getTotal()));
            line = line.replaceAll("#Failures",Integer.toString(stat.getTotalFailures()));
            line = line.replaceAll("#InputFile",Matcher.quoteReplacement(InputFile));
            line = line.replaceAll("#TimeOut",Integer.toString(TimeOut));
            line = line.replaceAll("#FontFace",Matcher.quoteReplacement(FontFace));
            line = line.replaceAll("#FontSize",Integer.toString(FontSize));
            line = line.replaceAll("#Date",day+"."+month+"."+year+" "+hour+":"+minute);
            line = line.replaceAll("#Table",Matcher.quoteReplacement(stat.toTable()));
            // The line break is written back, so the output keeps the template's lines.
            bw.write(line);
            bw.newLine();
        }

    }

    public void write(Statistic stat) throws IOException {
        // Without run details, text fields get not specified and numbers get 0.
        this.write(stat,"not specified",0,"not specified",0);
    }

    public void close() throws IOException {
        // Closing the writer flushes its buffer, and without it the file may stay empty or cut
        // off.
        bw.close();
        br.close();
    }

    public File getCurrentOutputFile(){
        return outFile;
    }

}
