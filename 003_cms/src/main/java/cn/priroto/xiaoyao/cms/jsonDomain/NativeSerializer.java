/*
 * Writes an Integer flag as JSON text. 1 becomes "是", while 0, any other number and null become
 * "否", which is the reverse sense of IsvalidSerializer.
 */
package cn.priroto.xiaoyao.cms.jsonDomain;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class NativeSerializer extends JsonSerializer<Integer> {

	@Override
	public void serialize(Integer natives, JsonGenerator gen, SerializerProvider provider)
			throws IOException, JsonProcessingException {
		String valid = "否";

		if (null != natives) {
			if (natives==1) {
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
