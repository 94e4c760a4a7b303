/*
 * Formats log messages tagged with the caller's file, line and method, and sends each one to two
 * outputs of a single shared instance. Logcat gets the message only while log mode is on. An
 * append-only file gets it only after open has picked a directory. Text bound for the file gets a
 * timestamp and a fixed tag in front and is XORed byte by byte before writing. Call open before
 * expecting file output, and call it again after close to resume.
 */
package com.baidu.library;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.MiscUtils;

public class Logger {
    /**
     * Created eagerly, so getInstance and open never see null.
     */
    private static Logger ourInstance = new Logger();
    private static final String STR_DATE_FORMAT = "yy-MM-dd-hh:mm:ss.SSS";

    private String logFilePath = "";
    private static FileOutputStream writer = null;
    private boolean logMode = false;

    public static void log(String info){
        log(info, 4);
    }

    public static void log(Exception e){
        log(Log.getStackTraceString(e), 4);
    }

    public static void log(String info, Exception e) {
        StringBuilder sb = MiscUtils.newBuilder(info);
        sb.append(e.toString());
        log(sb.toString(), 4);
    }

    public static void log(String info, int stackDepth){
        // Every overload passes 4 because each calls this method directly and so sits at the same
        // depth. A shallower stack throws ArrayIndexOutOfBoundsException, and a null info throws
        // at info.length().
        StackTraceElement traceElement = Thread.currentThread().getStackTrace()[stackDepth];

        StringBuilder sb = new StringBuilder(256 + info.length());
        sb.append(traceElement.getFileName())
                .append("|")
                .append(traceElement.getLineNumber())
                .append("|")
                .append(traceElement.getMethodName())
                .append("|")
                .append(info);
        String msgInfo = sb.toString();

        Logger.getInstance().logOutput(msgInfo);

        // A new formatter per call, since SimpleDateFormat instances are not thread-safe and this
        // method is static.
        SimpleDateFormat df = new SimpleDateFormat(STR_DATE_FORMAT);
        StringBuilder sbFile = new StringBuilder(msgInfo.length()+ 64);
        sbFile.append(df.format(new Date()))
                .append("|p2p.jar|")
                .append(sb.toString())
                .append("\n");
        Logger.getInstance().logFile(sbFile.toString());
    }

    public static Logger getInstance() {
        return ourInstance;
    }

    public static Logger open(String fileName){
        if(ourInstance != null) {
            ourInstance.setLogFilePath(fileName);
        }
        return ourInstance;
    }

    synchronized private void setLogFilePath(String LogFileName){
        try {
            // Any earlier stream is closed first so only one file is open. If opening fails,
            // writer stays null and logFile drops messages.
            if(null != writer) {
                writer.close();
                writer = null;
            }
            // LogFileName is used as a directory, and the file inside it is named by the current
            // time to the millisecond, so each open starts a new file.
            logFilePath = new File(LogFileName, new SimpleDateFormat("yyyyMMddhhmmssSSS").format(new Date())).getPath();
            writer = new FileOutputStream(logFilePath, true);
        } catch (IOException e) {
            writer = null;
        }
    }

    synchronized public void close(){
        try {
            if(writer != null) {
                writer.close();
            }
        } catch (IOException e) {
        } finally {
            writer = null;
        }
    }

    public boolean getLogMode() {
        return logMode;
    }

    public void logFile(String msg) {
        try {
            if(writer != null) {
                byte[] hehe = msg.getBytes("UTF-8");
                // simple XOR scrambling of the log file contents
                for (int i=0; i<hehe.length; i++) {
                    // XORing the same bytes with 0x8a again gives back the UTF-8 text.
                    hehe[i]^=0x8a;
                }
                writer.write(hehe);
                writer.flush();
            }
        } catch (IOException e) {
            // Write errors reach logcat only, and only when log mode is on.
            logOutput(Log.getStackTraceString(e));
        }
    }

    public void logOutput(String info){
        if(logMode) {
            Log.d("P2P-jar", info);
        }
    }

    public void setLogMode(boolean logMode) {
        this.logMode = logMode;
    }
}
