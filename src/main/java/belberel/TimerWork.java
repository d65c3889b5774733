/*
 * Reads Belberel's channel data either from a connected TimerClient or from files in the
 * Videotimer installation, and launches Videotimer.exe. readChannelVideotimer builds the table of
 * TV-Browser names and Videotimer numbers that TimerUtil searches. getChannel returns the full
 * channel line for one Videotimer channel name. Both methods check mClient.isOpen() on every call:
 * when it is open the data comes from the client, otherwise from Sender.txt or TvGenialScript.txt
 * under pathVideotimer, so the path must be set before local reads. Errors are logged, and a
 * partial or default result is returned instead of an exception.
 */
package belberel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Klasse übernimmt die Filearbeit
 *
 */
public class TimerWork {

    private static Logger mLog
            = Logger.getLogger(TimerWork.class.getName());
    /**
     * Unlike in TimerUtil, INFO logging is on here; SEVERE logging of caught exceptions does not
     * depend on this flag.
     */
    private boolean logging = true;

    private String pathVideotimer;
    /**
     * Both read methods call isOpen on it first. With the no-argument constructor that call fails
     * inside their catch blocks, so readChannelVideotimer returns null and getChannel returns an
     * empty string.
     */
    private TimerClient mClient;


    /**
     * @param mClient Objekt mit dem Klienten
     */

    public TimerWork(TimerClient mClient) {
        this.mClient = mClient;
    }

    public TimerWork() {
        this.mClient = null;
    }


    /**
     * @param pathVideo Pfad zum Videotimer
     * @param mClient   Objekt mit dem Klienten
     */

    public TimerWork(String pathVideo, TimerClient mClient) {
        pathVideotimer = pathVideo;
        this.mClient = mClient;

    }


    /**
     * Path zur Installation des VideoTimers setzen
     *
     * @param path Pfad
     */

    public void setPathVideotimer(String path) {
        pathVideotimer = path;
    }


    /**
     * Gibt Path des Videotimers zurück.
     *
     * @return String mit Path
     */

    public String getPathVideotimer() {
        return pathVideotimer;
    }


    /**
     * Abrufen der Verbindung zwischen Sender aus dem Videorecorder und TV-Browser
     * Sender im Videorecorder
     *
     * @return String[] mit Sendervergleich, Zelle 0:Name des Senders aus dem TV Browser
     * Zelle 1: Sendernumer beim Videotimer
     */


    public String[][] readChannelVideotimer() {
        if (logging)
            mLog.info("TimerWork.readChannelVideotimer : Start");


        // Stays null if anything fails before the table is allocated, and that null is what gets
        // returned.
        String[][] zu = null;
        BufferedReader bfin = null;


        try {

            /**
             * Lesen aus Sender.txt
             */

            if (mClient.isOpen()) {

                if (logging)
                    mLog.log(Level.INFO, "TimerWork.readChannelVideotimer : Remote Modus");
                // Client lines are written to a temporary file, so both modes are read through the
                // same BufferedReader code.
                File temp = File.createTempFile("programms", "tmp");
                FileWriter fout = new FileWriter(temp);
                Vector save = mClient.getPrograms();


                for (Iterator it = save.iterator(); it.hasNext(); ) {
                    String help = (String) it.next() + "\n";
                    fout.write(help);
                }

                fout.close();
                bfin = new BufferedReader(new FileReader(temp));

            } else {
                bfin = new BufferedReader(new FileReader(getEndingSlash(pathVideotimer) + "Sender.txt"));
                if (logging)
                    mLog.log(Level.INFO, "TimerWork.readChannelVideotimer : Local Modus");
            }


            String line = "";
            int nol = 0;


            // This first pass only counts lines to size the array. The source is then reopened for
            // the second pass, which parses.
            while ((line = bfin.readLine()) != null) {

                nol++;
            }
            if (logging)
                mLog.log(Level.INFO, "TimerWork.readChannelVideotimer : Lines in sender.txt >" + nol);


            zu = new String[nol][2];


            // Cells start as empty strings, so rows the parser does not reach are not null.
            for (int i = 0; i < nol; i++) {
                zu[i][0] = "";
                zu[i][1] = "";
            }

            bfin.close();

            // In remote mode the client is queried again and a second temporary file is written.
            // The two passes rely on both queries returning the same number of lines.
            if (mClient.isOpen()) {

                File temp = File.createTempFile("programms", "tmp");
                FileWriter fout = new FileWriter(temp);
                Vector save = mClient.getPrograms();


                for (Iterator it = save.iterator(); it.hasNext(); ) {
                    String help = (String) it.next() + "\n";
                    fout.write(help);
                }

                fout.close();
                bfin = new BufferedReader(new FileReader(temp));

            } else


                bfin = new BufferedReader(new FileReader(getEndingSlash(pathVideotimer) + "Sender.txt"));


            int count = 0;
            while ((line = bfin.readLine()) != null) {

                // "###" is treated as the same separator as "=", and the appended newline gives
                // the scan one character beyond the last field.
                line = line.replaceAll("###", "=") + "\n";
                char[] linechar = line.toCharArray();
                int start = 0;
                int end = 0;
                for (int i = 0; i < line.length(); i++) {
                    // start records the first '=' and end the last one. Example: "X###ZDF###12###"
                    // becomes "X=ZDF=12=", with start 1 and end 8, so the inner text is "ZDF=12".
                    if (linechar[i] == '=' && start == 0) {

                        start = i;
                    }

                    if (linechar[i] == '=' && start > 0) {

                        end = i;
                    }
                }

                line = line.substring(start + 1, end);
                linechar = line.toCharArray();
                // The last '=' inside the inner text splits the pair: "ZDF=12" gives column 0
                // "ZDF" and column 1 "12".
                for (int j = 0; j < line.length(); j++) {
                    if (linechar[j] == '=') {
                        start = j;

                    }

                }


                zu[count][0] = line.substring(0, start);
                zu[count][1] = line.substring(start + 1);
                if (logging)
                    mLog.log(Level.INFO, "TimerWork.readChannelVideotimer : save : " + zu[count][0] + "\t" + zu[count][1]);

                count++;

            }

            for (int i = 0; i < zu.length; i++) {
                // Column 0 is translated from the Videotimer name to the TV-Browser name through
                // the bundles, and becomes null where no mapping exists. TimerUtil compares
                // channel ids against these translated names.
                zu[i][0] = new TimerUtil().convertVideotoTV(zu[i][0]);
                if (logging)
                    mLog.log(Level.INFO, "TimerWork.readChannelVideotimer : convert from vt to tv >" + zu[i][0]);
            }


        } catch (IOException iex) {
            // Failures are logged but not thrown, and the caller receives whatever the table held
            // at that point.
            mLog.log(Level.SEVERE, "TimerWork.readChannelVideotimer : " + iex.getMessage());
            iex.printStackTrace();

        } catch (Exception ex) {
            mLog.log(Level.SEVERE, "TimerWork.readChannelVideotimer : " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            //Reader zu
            try {
                // bfin is null if opening failed, so the resulting NullPointerException from close
                // is swallowed here along with any IOException.
                bfin.close();
            } catch (Exception ex) {

            }
        }


        if (logging)
            mLog.log(Level.INFO, "TimerWork.readChannelVideotimer : Exit");
        return zu;

    }

    /**
     * Ergaenzung des Slash in Path
     *
     * @param iPath Path
     * @return String mit Slash
     */


    public static String getEndingSlash(String iPath) {
        // Example: "C:/vt" becomes "C:/vt/"; a path ending in a backslash still gets "/" appended.
        if (iPath.endsWith("/")) {
            return iPath;
        } else {
            return iPath + "/";
        }
    }

    /**
     * Properties aus TvGenialScript.txt auslesen und als Property speichern
     *
     * @param iCh Kanal im TV-Browser
     * @return Zeile mit getunten Programm
     * @throws Exception
     */


    public String getChannel(String iCh)
            throws Exception {
        String save = "";
        new TimerUtil().convertTVtoVideo(iCh);

        FileInputStream fin = null;

        try {


            Properties ic = new Properties();

            // In remote mode the client supplies the properties directly, and fin is never opened.
            if (mClient.isOpen()) {

                ic = mClient.getChannel();
            } else {
                fin = new FileInputStream(getEndingSlash(pathVideotimer) + "TvGenialScript.txt");
                ic.load(fin);

            }

            // Only values are scanned, in the unspecified order of Properties. save takes each
            // value before the "&&" replacement, so the caller gets the original line.
            for (Enumeration en = ic.elements(); en.hasMoreElements(); ) {

                String load = (String) en.nextElement();
                save = load;

                // Values of two characters or fewer are skipped. A value such as "7&&ZDF&&..."
                // becomes "7_ZDF_...", and its second token "ZDF" is compared with iCh.
                if (load.length() > 2) {
                    load = load.replaceAll("&&", "_");
                    StringTokenizer st = new StringTokenizer(load, "_");
                    st.nextToken();
                    load = st.nextToken();


                    // On a match the loop stops with save holding that value. Without any match
                    // save ends as the last value scanned, or empty if there were none.
                    if (load.equalsIgnoreCase(iCh)) {

                        break;
                    }
                }

            }


        } catch (Exception ex) {
            // The exception is logged, and the value save reached so far is returned.
            mLog.log(Level.SEVERE, "TimerWork.getChannel : " + ex.getMessage());
            ex.printStackTrace();

        } finally {
            try {
                fin.close();
            } catch (Exception ex) {
            }
        }
        return save;

    }


    /**
     * Starten des Videotimers
     *
     * @param args Parameter für den Videotimer
     */

    public void runVideotimer(String args) {

        try {

            // Videotimer.exe is started with args as a single argument, and the method returns
            // without waiting for the process or reading its output.
            Process pro = Runtime.getRuntime().exec(new String[]{getEndingSlash(pathVideotimer) + "Videotimer.exe", args}, null);
            if (logging)
                mLog.log(Level.INFO, pro.toString() + "\t" + args);

        } catch (IOException iex) {
            // A start failure is printed and not passed to the caller.
            System.out.println(iex.getMessage());
            iex.printStackTrace();
        }

    }


}
