/*
 * Loads an HTML page from a local file or, through a jsoup GET request, from a URL and returns it
 * re-serialized as a string; on IOException each method logs and returns an empty string, so a
 * failure looks the same as an empty page.
 */
package cn.priroto.xiaoyao.cms.util.html;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HtmlUtil {
	Logger log = LoggerFactory.getLogger(HtmlUtil.class);
	
	//读取本地文件page
	public String loadDocByLocal(String dir){
		String html = "";
		File inputFile = new File(dir);
		try {
			Document doc = Jsoup.parse(inputFile,"UTF-8");
			html = doc.html();
		} catch (IOException e) {
			log.error("Read local html"+e.getMessage());
		}
		return html;
	}
	
	//通过网络路径读取page文档(爬虫)
	public String loadDocByUrl(String url){
		String html = "";
		// Every request carries these same four query parameters, whatever the url.
		Map<String,String> params = new HashMap<String,String>();
		params.put("searcharg","java");
		params.put("searchtype","t");
		params.put("SORT","DZ");
		params.put("extended","0");
		Document doc;
		try {
			doc = Jsoup.connect(url).userAgent("Mozilla").timeout(10000).data(params).get();
			html = doc.html(); 
		} catch (IOException e) {
			log.error("Read url html"+e.getMessage());
		}
		return html;
	}
	
}
