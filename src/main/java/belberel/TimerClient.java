package belberel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Properties;
import java.util.Vector;

/**
 * Klient des Videotimer-Servers (Remote Modus): jede Anfrage ist ein String[] {Befehl, Wert},
 * die Antwort ein Objekt oder die Exception des Servers
 *
 */
public class TimerClient {

    /** Port des Videotimer-Servers */
    public static final int PORT = 5021;

    private Socket mSocket;
    private ObjectOutputStream mOut;
    private ObjectInputStream mIn;

    /**
     * Klient ohne Server (Local Modus)
     */
    public TimerClient() {
    }

    /**
     * @param ip Adresse des Videotimer-Servers
     * @throws IOException wenn keine Verbindung zustande kommt
     */
    public TimerClient(String ip) throws IOException {
        mSocket = new Socket(ip, PORT);
        mOut = new ObjectOutputStream(mSocket.getOutputStream());
        mOut.flush();
        mIn = new ObjectInputStream(mSocket.getInputStream());
    }

    public boolean isOpen() {
        return mSocket != null;
    }

    /**
     * @param path Pfad zum Videotimer auf dem Server
     */
    public void setPath(String path) throws Exception {
        ask("path", path);
    }

    /**
     * @return Zeilen der Sender.txt
     */
    public Vector getPrograms() throws Exception {
        return (Vector) ask("programs", null);
    }

    /**
     * @return TvGenialScript.txt
     */
    public Properties getChannel() throws Exception {
        return (Properties) ask("channel", null);
    }

    /**
     * Der Server startet den Videotimer mit dieser Zeile
     *
     * @param line Parameter für den Videotimer
     */
    public void setRecord(String line) throws Exception {
        ask("record", line);
    }

    private Object ask(String command, String value) throws Exception {
        if (!isOpen())
            throw new IOException("not connected");
        mOut.writeObject(new String[]{command, value});
        mOut.flush();
        Object answer = mIn.readObject();
        if (answer instanceof Exception)
            throw (Exception) answer;
        return answer;
    }
}
