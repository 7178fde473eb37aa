/*
 * Carries a user's profile fields for web responses, with Lombok generating the accessors,
 * equals/hashCode, a builder and both constructors. Both Long ids are written to JSON as strings,
 * which keeps large values exact for JavaScript clients.
 */
package cn.priroto.xiaoyao.admin.vo;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserWebVO implements Serializable {


    private static final long serialVersionUID = 1L;

    @JsonSerialize(using = ToStringSerializer.class)
    private Long id;

    private String username;

    private String usericon;

    private String usex;

    @JsonSerialize(using = ToStringSerializer.class)
    private Long departmentId=0L;

    private String departname;

    private String mobile;

    private String email;

    private Integer issys=0;

    /**
     * Starts as an empty list with capacity zero, so an object made with the no-arg constructor
     * never holds a null list here.
     */
    private List oauthUserList=new ArrayList(0);
}
