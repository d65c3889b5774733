/*
 * Stand-in for the videotimer server, which runs where videotimer is installed.
 * It listens on 127.0.0.1 at TimerClient.PORT and answers TimerClient's requests
 * (String[] {command, value}) from the videotimer folder the client names:
 * "path" sets it, "programs" gives Sender.txt's lines, "channel" TvGenialScript.txt,
 * "record" runs Videotimer.exe with the line.
 */
package videotimer;

import belberel.TimerClient;
import belberel.TimerWork;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Vector;

public class VideotimerServer {

  public static void main(String[] args) throws IOException {
    start();
    System.out.println("videotimer server stand-in on 127.0.0.1:" + TimerClient.PORT);
  }

  /** Listens until the returned socket is closed. */
  public static ServerSocket start() throws IOException {
    ServerSocket server = new ServerSocket(TimerClient.PORT, 50, InetAddress.getLoopbackAddress());
    new Thread(() -> {
      try {
        while (true) {
          Socket socket = server.accept();
          new Thread(() -> serve(socket)).start();
        }
      } catch (IOException closed) {
      }
    }).start();
    return server;
  }

  private static void serve(Socket socket) {
    String path = null;
    try (socket) {
      ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
      out.flush();
      ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
      while (true) {
        String[] request = (String[]) in.readObject();
        Object answer = Boolean.TRUE;
        try {
          if (request[0].equals("path")) {
            path = request[1];
          } else if (request[0].equals("programs")) {
            answer = new Vector(Files.readAllLines(Paths.get(TimerWork.getEndingSlash(path) + "Sender.txt")));
          } else if (request[0].equals("channel")) {
            Properties channels = new Properties();
            try (FileInputStream fin = new FileInputStream(TimerWork.getEndingSlash(path) + "TvGenialScript.txt")) {
              channels.load(fin);
            }
            answer = channels;
          } else if (request[0].equals("record")) {
            new ProcessBuilder(TimerWork.getEndingSlash(path) + "Videotimer.exe", request[1]).start().waitFor();
          }
        } catch (Exception ex) {
          answer = ex;
        }
        out.writeObject(answer);
        out.flush();
      }
    } catch (Exception endOfClient) {
    }
  }
}
