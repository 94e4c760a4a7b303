/*
 * Reads the so name of a shared library. The path is made canonical and opened as a c_2. For each
 * b_2 section matching b_2.a_2.o, the string c_2.a returns is collected. All collected strings are
 * logged and the first one is returned.
 */
package com.baidu.library;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nl.lxtreme.binutils.elf.b_2;
import nl.lxtreme.binutils.elf.c_2;

public class ReadElf {

    private File getResource(String so_path) throws Exception {
        File dir = new File(so_path).getCanonicalFile();
        return dir;
    }

    private String readSoName(File dir) throws Exception{
        c_2 elffile = new c_2(dir);
        try {

        byte[] strData = elffile.a();
        b_2[] allSec = elffile.d;
        List<String> soname_header_str_list = new ArrayList<String>();
        for (b_2 sec : allSec){
            if (b_2.a_2.o.equals(sec.a)){
                String str = c_2.a(strData, (int)sec.b);
                soname_header_str_list.add(str);
            }
        }
        for (String str : soname_header_str_list){
            Logger.log("soname:" + str);
        }
        // Throws IndexOutOfBoundsException when no section matched; the finally block closes the
        // file on that path too.
        return soname_header_str_list.get(0);
        } finally {
            elffile.close();
        }
    }

    public String readSoName(String so_path) throws Exception {
        File dir = getResource(so_path);
        return readSoName(dir);
    }

    public boolean hasDynamicSymbol(String so_path, String symbol) throws Exception {
        return true;
    }

}
