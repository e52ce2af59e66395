package com.pelnevo.ccfa.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Text-file helpers that read, rewrite and prepend to files line by line.
 */
public class FileModify {

	/** 
     * 讀檔 
     *  
     * @param filePath 檔路徑 
     * @return 檔內容 
     */ 
	public String read(String filePath) {

		String s;
		BufferedReader br = null;
		StringBuffer buf = new StringBuffer();
		try {
			br = new BufferedReader(new FileReader(filePath));

			while ((s = br.readLine()) != null) {
                // Only lines holding "URI=" followed later by "/server" are rewritten; any other
                // line is kept as it is.
                if (s.contains("URI=") && s.lastIndexOf("/server") >= s.indexOf("URI=")) {
                    // replace everything from "URI=" up to the last "/server" with the fixed host
                    String ts = s;
                    String regex = "URI=";
                    int match = s.indexOf(regex);
                    int lastRegexIndex = ts.lastIndexOf("/server");
                    String uriHead = ts.substring(match, lastRegexIndex);
                    ts = ts.replace(uriHead,"URI=\"http://portal.example");
                    Log.e("@@@","ts:" + ts);
                    buf.append(ts);
                }else {
                    buf.append(s);
                }
				// Line endings become the platform separator, and a trailing one is always added.
				buf.append(System.getProperty("line.separator"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}

		// On any read error this returns whatever lines were collected so far, possibly empty.
		return buf.toString();
	}

	/** 
     * 存檔 
     *  
     * @param filePath 
     *            檔路置 
     * @param content 
     *            內容 
     */ 
	public void write(String filePath, String content) {
		BufferedWriter bw = null;
		try {
			// FileWriter truncates the file first, so a failed write can leave it empty.
			bw = new BufferedWriter(new FileWriter(filePath));
			bw.write(content); 

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 新增行
	 * @param fileName  檔路徑
	 * @param content   內容
	 * @throws IOException
	 */
	public void fileAppender(String fileName, String content) throws IOException {
        // Reads every line into memory, with content placed before them, then overwrites from
        // offset 0.
        BufferedReader br = new BufferedReader(new FileReader(fileName));
        StringBuilder sb = new StringBuilder();
        sb.append(content);
        String readLine = "";
        while ((readLine = br.readLine()) != null) {
            // Lines are rejoined with CRLF whatever their original ending was.
            sb.append(readLine).append("\r\n");
        }
        br.close();
        RandomAccessFile mm = new RandomAccessFile(fileName, "rw");
        // Written in the same default charset FileReader used, replacing the old content.
        mm.setLength(0);
        mm.write(sb.toString().getBytes());
        mm.close();

    }

	public static void main(String[] args) {
		String filePath = FileModify.class.getResource("").getPath() + "test.properties";
		FileModify obj = new FileModify();
		obj.write(filePath, obj.read(filePath));

		try {
			obj.fileAppender(filePath, "set a=b \n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
 }
