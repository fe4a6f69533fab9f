/*
 * Fetches text from an HTTP servlet. Each public method builds a query with a URL-encoded id,
 * request retries request2 up to five times, and readInputStream drains the response into bytes
 * decoded as UTF-8.
 */
package cn.belrovel.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ChangBa {
	/**
	 * Commands are appended directly to this base, so it must end with a slash.
	 */
	protected String 	httpUrl = "http://www.songs.example:8080/changba/servlet/";
	private String sessionid = "";			//会话
	
	protected InputStream request2(String commond) throws Exception {
		URL url = new URL(httpUrl + commond);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setConnectTimeout(2000);				//请求超过2000毫秒将不再等待
		conn.setReadTimeout(2000);
		InputStream iStream = conn.getInputStream();
		if(iStream == null){
			throw new Exception("\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd");
		}
		//获取返回的数据
		return iStream;
	}
	
	protected InputStream request(String commond) throws Exception {
		Exception error = null;
		// Up to five attempts: the first success returns at once, and after five failures the last
		// caught exception is rethrown.
		for(int i=0;i<5;i++){
			try{
				return request2(commond);
			}catch(Exception e){
				//网络不好，但请求不到数据，忽略继续请求
				error = e;
			}
		}
		throw error;
	}
	
	public String getSongListByUid(String uid) throws Exception{
		// String.valueOf turns a null uid into the text "null" rather than failing.
		String commond = "changba?commond=list&uid=" + URLEncoder.encode(String.valueOf(uid), "utf-8");
		InputStream iStream =request(commond);
		byte[] data = readInputStream(iStream);
		return new String(data, "utf-8");
	}
	
	public String getSongInfoBySid(String sid) throws Exception{
		String commond = "changba?commond=mp3&sid=" + URLEncoder.encode(String.valueOf(sid), "utf-8");
		InputStream iStream =request(commond);
		byte[] data = readInputStream(iStream);
		return new String(data, "utf-8");
	}
	
	//InputStream转byte[]
	protected static byte[] readInputStream(InputStream inStream)throws Exception{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies up to 1024 bytes per read until -1 marks end of stream; both streams close only
		// if every read succeeds.
		while((len = inStream.read(buffer)) != -1){
			outStream.write(buffer,0,len);
		}
		byte [] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}
}
