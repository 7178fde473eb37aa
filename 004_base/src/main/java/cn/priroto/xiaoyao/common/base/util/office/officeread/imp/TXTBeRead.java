package cn.priroto.xiaoyao.common.base.util.office.officeread.imp;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.util.HtmlUtils;

/**
 * Reads a text file into editor HTML: each line escaped and wrapped in a p, an empty line as
 * "<p><br></p>". UTF-8 is tried first, GBK if the bytes are not valid UTF-8.
 */
public class TXTBeRead {
	private static Logger log = LoggerFactory.getLogger(TXTBeRead.class);

	/**
	 * Returns "" when the file cannot be read.
	 */
	public static String txtToString(String path) {
		StringBuilder html = new StringBuilder();
		try {
			String text = decode(Files.readAllBytes(Paths.get(path)));
			if (text.startsWith("\uFEFF")) {
				text = text.substring(1);
			}
			for (String line : text.split("\r\n|\r|\n")) {
				if (line.isEmpty()) {
					html.append("<p><br></p>");
				} else {
					html.append("<p>").append(HtmlUtils.htmlEscape(line, "UTF-8")).append("</p>");
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage());
		}
		return html.toString();
	}

	private static String decode(byte[] bytes) {
		try {
			return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes, Charset.forName("GBK"));
		}
	}
}
