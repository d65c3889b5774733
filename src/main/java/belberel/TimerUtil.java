/*
 * Holds the conversions Belberel needs between TV-Browser programs and Videotimer command lines.
 * Channels are translated in both directions through two resource bundles that share keys. The
 * per-channel table is read from TimerWork, then matched by the channel id. Dates and times are
 * turned into Videotimer's text forms, and these pieces are joined into the '&&'-separated add and
 * delete lines. The class keeps no state between calls apart from the bundles, the TimerWork
 * reference and the logging flag.
 */
package belberel;

import devplugin.Channel;
import devplugin.Date;
import devplugin.Program;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Klasse mit Hilfsfunktion für Belberel
 *
 */
public class TimerUtil {


    private static Logger mLog
            = Logger.getLogger(TimerUtil.class.getName());
    /**
     * Every mLog call in this class is guarded by this flag, so with false nothing here is logged.
     */
    private boolean logging = false;


    private TimerWork mWork;
    /**
     * mVideo and mTV are read as parallel tables: one key names the same channel in both bundles.
     * The conversion methods translate by finding the key in one bundle and reading its value from
     * the other.
     */
    private ResourceBundle mVideo = ResourceBundle.getBundle("belberel.videotimer");
    private ResourceBundle mTV = ResourceBundle.getBundle("belberel.tvbrowser");


    /**
     * Only this constructor sets mWork. The channel lookups, generatedID and the add and delete
     * lines all read the channel table through it.
     */
    public TimerUtil(TimerWork work) {
        mWork = work;
    }

    public TimerUtil() {

    }


    /**
     * Name des Channel
     *
     * @param iCh Channel
     * @return Name
     */

    public String getChannelname(Channel iCh) {

        return iCh.getName();
    }


    /**
     * Gibt Channel auf Videotimer bezogen zurück
     *
     * @param iCh Channel
     * @return Channelnumer
     * @throws NullPointerException
     */


    public String[] getChannelVideotimer(Channel iCh)
            throws NullPointerException {

        if (logging)
            mLog.log(Level.INFO, "getChannelVideotimer Start : > " + iCh);
        // Slot 0 receives the matched table name and slot 1 the Videotimer number. Slot 1 staying
        // null is how a miss is detected below.
        String[] number = new String[2];

        // Matched against the channel's id, not its display name.
        String name = iCh.getId();


        String[][] datavideotimer = mWork.readChannelVideotimer();

        for (int i = 0; i < datavideotimer.length; i++) {
            // Null cells become empty strings so equalsIgnoreCase can run on every row. The array
            // is built anew by each readChannelVideotimer call.
            if (datavideotimer[i][0] == null) {
                datavideotimer[i][0] = "";
            }
            // There is no break: if several rows match, the last one wins.
            if (datavideotimer[i][0].equalsIgnoreCase(name)) {
                number[1] = datavideotimer[i][1];
                number[0] = datavideotimer[i][0];
                if (logging)
                    mLog.log(Level.INFO, "Treffer getChannelVideotimer : " + number[1] + "\t" + number[0]);

            }
        }
        if (number[1] == null) {
            if (logging)
                mLog.log(Level.INFO, "getChannelVideotimer : send null");
            // A miss is signalled by an explicitly thrown NullPointerException, which getAddLine
            // and getDeleteLine pass on to their callers.
            throw new NullPointerException();

        }


        return number;
    }


    /**
     * Konvertierung des Datum in String in der Form Videotimer
     *
     * @param date Datum
     * @return Datum als String
     */


    public String getVideotimerDate(Date date) {
        Calendar cal = date.getCalendar();

        java.util.Date in = cal.getTime();
        // Day first, with two-digit day and month and a four-digit year. This is the dot-separated
        // form that convertStringToDate splits and that getRecordName rewrites.
        SimpleDateFormat info = new SimpleDateFormat("dd.MM.yyyy");

        return info.format(in);
    }

    /**
     * Endezeit berechnen
     *
     * @param program Program
     * @return String mit Endezeit
     */

    public String getEndTime(Program program) {
        // Starts from the program's date, then overwrites hour and minute with the start time.
        Calendar c = program.getDate().getCalendar();

        c.set(Calendar.HOUR_OF_DAY, program.getHours());
        c.set(Calendar.MINUTE, program.getMinutes());
        // Calendar.add carries past midnight, so a start of 23:30 with length 45 gives 00:15. Only
        // the time part is returned, not the new day.
        c.add(Calendar.MINUTE, program.getLength());
        String eHour = "" + c.get(Calendar.HOUR_OF_DAY);
        String eMinute = "" + c.get(Calendar.MINUTE);
        // Single digits are zero-padded, so 9 hours and 5 minutes give "09:05:00".
        if (eHour.length() == 1)
            eHour = "0" + eHour;
        if (eMinute.length() == 1)
            eMinute = "0" + eMinute;


        return eHour + ":" + eMinute + ":00";
    }

    /**
     * Name der Aufnahme generieren
     *
     * @param title Name Sendung
     * @param date  Datum der Sendung
     * @return Name der Aufnahme
     */


    public String getRecordName(String title, String date) {
        // Umlauts and sharp s become two-letter ASCII forms; these regex patterns are plain
        // characters, so they match literally. Example: title "Große Show" with date "dd.MM.yyyy"
        // gives "Grosse_Show_dd-MM-yyyy".
        title = title.replaceAll("\u00e4", "ae");
        title = title.replaceAll("\u00c4", "Ae");
        title = title.replaceAll("\u00d6", "Oe");
        title = title.replaceAll("\u00f6", "oe");
        title = title.replaceAll("\u00fc", "ue");
        title = title.replaceAll("\u00dc", "Ue");
        title = title.replaceAll("\u00df", "ss");
        return title.replace(' ', '_') + "_" + date.replace('.', '-');
    }


    /**
     * Konvertierung des Datums
     *
     * @param iStr Datum als String
     * @return Datumsobjekt
     * @throws NullPointerException
     */


    public Date convertStringToDate(String iStr)
            throws NullPointerException {

        Date date = null;

        // Input of 26 or more characters is not parsed, and null is returned. Shorter input must
        // hold three dot-separated integers in day, month, year order, otherwise
        // NumberFormatException or NoSuchElementException escapes.
        if (iStr.length() < 26) {
            StringTokenizer stz = new StringTokenizer(iStr, ".");
            int day = Integer.parseInt(stz.nextToken());
            int month = Integer.parseInt(stz.nextToken());
            int year = Integer.parseInt(stz.nextToken());
            date = new Date(year, month, day);
        }


        return date;

    }

    /**
     * Gibt Channel auf Videotimer bezogen zurück
     *
     * @param name String Channelname
     * @return String Videotimer Channelnumer
     */


    public String[] convertChannelVideotimer(String name) {
        String[] number = new String[2];
        String[][] datavideotimer = mWork.readChannelVideotimer();

        // The incoming name is a Videotimer name. It is translated to the TV-Browser name, because
        // readChannelVideotimer has already converted column 0 of the table that way.
        if (datavideotimer.length > 0) {
            name = convertVideotoTV(name);
        }

        for (int i = 0; i < datavideotimer.length; i++) {
            // As in getChannelVideotimer, the last match wins. With no match both slots stay null
            // instead of an exception being thrown.
            if (datavideotimer[i][0].equalsIgnoreCase(name)) {

                number[1] = datavideotimer[i][1];
                number[0] = datavideotimer[i][0];
            }
        }

        return number;
    }


    /**
     * ID des Programms erzeugen Bsp. (Sefidon_09:00)
     *
     * @param iTime    Zeit
     * @param iChannel Sender
     * @return String mit ID
     */


    public String generatedID(String iTime, String iChannel) {
        String[] channels;
        String time;
        // Keeps only hours and minutes, so "09:00:00" becomes "09:00". The result is prefixed with
        // column 0 of the matching row.
        StringTokenizer stn = new StringTokenizer(iTime, ":");
        time = stn.nextToken() + ":" + stn.nextToken();
        channels = convertChannelVideotimer(iChannel);
        return channels[0] + "_" + time;


    }


    /**
     * Zeile zum Löschen des Programms generieren
     *
     * @param program Program
     * @return String mit Zeile
     * @throws Exception
     * @throws NullPointerException
     */


    public String getDeleteLine(Program program) throws Exception, NullPointerException {


        // Throws before anything is built if the channel has no row in the table.
        String[] chnrvideo = this.getChannelVideotimer(program.getChannel());
        String date = getVideotimerDate(program.getDate());
        // Seconds are appended to match the ":00" ending of getEndTime's result.
        String starttime = program.getTimeString() + ":00";
        String endtime = getEndTime(program);
        String namerecord = getRecordName(program.getTitle(), date);
        // Column 0 holds the TV-Browser name, so it is turned back into the Videotimer name before
        // getChannel looks up the full channel line. The fields are those of getAddLine behind an
        // "XXX&&" prefix.
        return "XXX&&" + mWork.getChannel(convertTVtoVideo(chnrvideo[0])) + "&&" + date + "&&" + starttime + "&&" + endtime + "&&" + namerecord;
    }


    /**
     * String mit Programm zusamenbauen
     *
     * @param program Program
     * @return String mit Aufnamme
     * @throws NullPointerException
     * @throws Exception
     */


    public String getAddLine(Program program) throws NullPointerException, Exception {
        String[] chnrvideo = this.getChannelVideotimer(program.getChannel());
        String date = getVideotimerDate(program.getDate());
        String starttime = program.getTimeString() + ":00";
        String endtime = getEndTime(program);
        String namerecord = getRecordName(program.getTitle(), date);
        // Fields are joined with "&&" in this order: channel line, date, start time, end time and
        // record name.
        return mWork.getChannel(convertTVtoVideo(chnrvideo[0])) + "&&" + date + "&&" + starttime + "&&" + endtime + "&&" + namerecord;
    }


    /**
     * TVBrowser-Channelname zu Videotimer-Channlnamen
     *
     * @param iCh TV-Browser-Channel
     * @return Videotimer-Channel
     * @throws NullPointerException
     */
    public String convertTVtoVideo(String iCh)
            throws NullPointerException {
        String key;
        boolean check = false;
        if (logging)
            mLog.log(Level.INFO, "convertTVtoVideo: input " + iCh);

        key = "";
        // ResourceBundle does not fix its key order, so if two keys carry the same TV-Browser
        // name, either may be chosen.
        for (Enumeration en = mTV.getKeys(); en.hasMoreElements(); ) {

            key = (String) en.nextElement();

            if (iCh.equalsIgnoreCase(mTV.getString(key))) {
                if (logging)
                    mLog.log(Level.INFO, "convertTVtoVideo: Treffer > " + iCh + "\t" + mTV.getString(key));
                check = true;
                break;
            }
        }


        if (check) {
            if (logging)
                mLog.log(Level.INFO, "convertTVtoVideo: output >" + mVideo.getString(key));
            // The same key is read from the Videotimer bundle; if that bundle lacks the key,
            // getString throws MissingResourceException.
            return mVideo.getString(key);
        } else {

            if (logging)
                mLog.log(Level.INFO, "convertTVtoVideo: no output");
            // Null means no key in the TV-Browser bundle has this value.
            return null;
        }


    }


    /**
     * Videotimer-Channelname zu TVBrowser-Channlnamen
     *
     * @param iCh Videotimer-Channel
     * @return TV-Browser-Channel
     * @throws NullPointerException
     */
    public String convertVideotoTV(String iCh)
            throws NullPointerException {

        String key;
        boolean check = false;
        if (logging)
            mLog.log(Level.INFO, "convertVideotoTV: Start >" + iCh);
        key = "";
        // Mirror of convertTVtoVideo: finds the key whose Videotimer value equals iCh ignoring
        // case, then returns the TV-Browser value under that key, or null.
        for (Enumeration en = mVideo.getKeys(); en.hasMoreElements(); ) {
            key = (String) en.nextElement();
            if (logging)
                mLog.log(Level.INFO, "convertVideotoTV > key >" + key + " \t value " + mVideo.getString(key));
            if (iCh.equalsIgnoreCase(mVideo.getString(key))) {
                if (logging)
                    mLog.log(Level.INFO, "convertVideotoTV  Treffer > " + iCh + "\t" + mTV.getString(key));
                check = true;
                break;
            }
        }

        if (check) {
            if (logging)
                mLog.log(Level.INFO, "convertVideotoTV output >" + mTV.getString(key));
            return mTV.getString(key);
        } else {

            if (logging)
                mLog.log(Level.INFO, "convertVideotoTV no output");
            return null;
        }

    }

}
