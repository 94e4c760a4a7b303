/*
 * Runs an external command and collects its standard output as one string, and builds a process
 * check on top of that. detect runs ps -ef through exec and reports ALIVE if exeName occurs as a
 * substring anywhere in the text, DEAD if it does not, and FAILED when the output is empty or the
 * command throws. exec reads stdout fully before stderr, logs stderr only when stdout was empty,
 * and then waits for the process to exit.
 */
package com.baidu.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ExecUtil {

    public static ProcessDetect detect(String exeName) {
        try {
            String out = exec(new String[] { "ps", "-ef" });
            if (!"".equals(out)) {
                if (out.indexOf(exeName) == -1) {
                    return ProcessDetect.DEAD;
                } else {
                    return ProcessDetect.ALIVE;
                }
            } else {
                return ProcessDetect.FAILED;
            }
        } catch (IOException e) {
        } catch (InterruptedException e) {
        }
        return ProcessDetect.FAILED;
    }

    public static String exec(String[] command) throws IOException, InterruptedException {
        String ret = "";
        ProcessBuilder b = new ProcessBuilder(command);
        Process p = b.start();
        BufferedReader output = new BufferedReader(new InputStreamReader(p.getInputStream()));
        BufferedReader errors = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        String line, out = "", err = "";
        while ((line = output.readLine()) != null) {
            // Line breaks are dropped, so detect searches one joined string.
            out = out.concat(line);
        }
        if ("".equals(out)) {
            while ((line = errors.readLine()) != null) {
                err = err.concat(line);
            }
            Logger.log(err);
        } else {
            ret = out;
        }
        p.waitFor();
        return ret;
    }

}
