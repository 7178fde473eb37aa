/*
 * Writes a String flag as JSON text. Only the exact string "1" becomes "是". Other text, such as
 * "01" or " 1", and null all become "否".
 */
package cn.priroto.xiaoyao.cms.jsonDomain;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class NativeStringSerializer extends JsonSerializer<String> {

	@Override
	public void serialize(String natives, JsonGenerator gen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		String valid = "否";

		if (null != natives) {
			if (natives.equals(String.valueOf(1))) {
				valid = "是";
			} else {
				valid = "否";
			}
		} else {
			valid = "否";
		}
		gen.writeString(valid);
	}
}
