/*
 * Maps rows of the S_USER_T table to a MyBatis-Plus entity, and uses Jackson and Swagger
 * annotations to shape its JSON: ids are written as strings, the password and internal lists are
 * hidden, and timestamps go through DateSerializer. Fields marked exist = false are not columns;
 * they are filled at runtime. setDeptlist and formatRolesList take related department and role
 * lists and derive the display fields departname, departmentId, department and rolesname from
 * them. getQueryFiled turns a column key into a query expression through the fixed query map, and
 * isUserIsSys checks super-user status against a login list that the caller passes in.
 */
package cn.priroto.xiaoyao.admin.dataobject;

import cn.hutool.core.bean.BeanUtil;
import cn.priroto.xiaoyao.common.base.jsonDomain.DateSerializer;
import cn.priroto.xiaoyao.common.base.util.requestFormat.SearchQuery;
import cn.priroto.xiaoyao.common.base.vo.UserToken;
import cn.priroto.xiaoyao.common.mybatisplus.dto.BaseDto;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Data
@TableName("S_USER_T")
@Schema(name = "用户表",title = "用户表")
@Builder//建造者模式
@AllArgsConstructor//接收全参构造
@NoArgsConstructor//接收无参构造
public class User implements BaseDto, Serializable {
    private static final long serialVersionUID = 4523869402501829187L;
    /**
     * ASSIGN_ID lets MyBatis-Plus generate the id on insert when it is null; ToStringSerializer
     * writes the 64-bit value as a JSON string so JavaScript clients do not lose precision.
     */
    @Schema(description = "用户流水号")
    @TableId(value = "id", type = IdType.ASSIGN_ID)  // 指定数据库id
    @JsonSerialize(using= ToStringSerializer.class)    //以字符串形式输出id
    @TableField("ID")
    private Long id;

    @Schema(description = "登陆账号")
    @TableField("LOGINNAME")
    private String loginname;

    @Schema(description = "登录密码")
    @TableField("PASSWORD")
    @JsonIgnore
    private String password;

    @Schema(description = "用户名")
    @TableField("USERNAME")
    private String username;

    /**
     * isUserIsSys treats only the exact value 1 as super user; null or any other value counts as
     * not super.
     */
    @Schema(description = "是否是超级用户，0非，1是")
    @TableField("ISSYS")
    private Integer issys;

    @Schema(description = "该字段用于人员排序使用")
    @TableField("SORTING")
    private Integer sorting;

    @Schema(description = "是否被禁用，0禁用，1正常")
    @TableField("ENABLED")
    private Integer enabled;

    @Schema(description = "性别，0：女，1：男")
    @TableField("USEX")
    private String usex;

    @Schema(description = "描述")
    @TableField("USERDESC")
    private String userdesc;

    @Schema(description = "手机号")
    @TableField("MOBILE")
    private String mobile;

    @Schema(description = "电子邮箱")
    @TableField("EMAIL")
    private String email;

    @Schema(description = "用户头像")
    @TableField("USERICON")
    private String usericon;

    @Schema(description = "用户来源，1：系统用户，2：油箱注册用户，3：第三方接入用户，其他待定")
    @TableField("USERTYPE")
    private Integer usertype;

    @Schema(description = "信息是否完善,默认为0:标示完善,1:待完善,2:信息有误(用户提供有误信息),3:用户身份证照片发送错误")
    @TableField("PERFECT")
    private Integer perfect;

    @Schema(description = "注册来源,用于记录用户注册信息是从哪个站点来的")
    @TableField("FROMSIT")
    private Long fromsit;

    @Schema(description = "创建人，记录创建人的帐号")
    @TableField("CREATEUSER")
    private String createuser;

    /**
     * Stored as a Long column, but DateSerializer controls how it appears in JSON output; the same
     * holds for updatetime and psdupdatetime.
     */
    @Schema(description = "创建时间")
    @TableField("CREATEDATE")
    @JsonSerialize(using= DateSerializer.class)
    private Long createdate;

    @Schema(description = "修改人，记录创建人的帐号")
    @TableField("UPDATEUSER")
    private String updateuser;

    @Schema(description = "更新时间")
    @TableField("UPDATETIME")
    @JsonSerialize(using= DateSerializer.class)
    private Long updatetime;

    @Schema(description = "密码最后更新时间")
    @TableField("PSDUPDATETIME")
    @JsonSerialize(using= DateSerializer.class)
    private Long psdupdatetime;

    // --位于开始关联字段------------------------------------------------------------

    @JsonIgnore
    @TableField(exist = false)
    @Builder.Default
    private List<Roles> roleslist = new ArrayList<>(0);

    /**
     * Set only by formatRolesList, as the role names joined with commas; null until that runs.
     */
    @TableField(exist = false)
    private String rolesname;

    @TableField(exist = false)
    @JsonIgnore
    @Builder.Default
    private Set<String> permissions = new HashSet<>();

    @TableField(exist = false)
    private Map<String, Object> rolesShowleave;

    @TableField(exist = false)
    @JsonIgnore
    private SearchQuery searchQueryrolesShowleave;
    @TableField(exist = false)
    private Long userpost;

    @JsonIgnore
    @TableField(exist = false)
    private Department department;

    /**
     * Stays 0 until formatDeptlist finds a first department, then takes that department's id.
     */
    @TableField(exist = false)
    @JsonSerialize(using = ToStringSerializer.class)
    @Builder.Default
    private Long departmentId = 0L;

    /**
     * The default shows until formatDeptlist runs; an empty department list then replaces it with
     * an empty string.
     */
    @TableField(exist = false)
    @Builder.Default
    private String departname = "系统";

    @TableField(exist = false)
    @Builder.Default
    private Long departmentRootId = 0L;

    /**
     * No default value, so it is null unless set.
     */
    @TableField(exist = false)
    List<Tenant> tenantList;

    @JsonIgnore
    @TableField(exist = false)
    @Builder.Default
    private List<Department> deptlist = new ArrayList<>(0);

    // --位于结束关联字段------------------------------------------------------------

    @TableField(exist = false)
    @JsonIgnore
    private final Map<String, String> query =
            Stream.of(new AbstractMap.SimpleEntry<>("ID", "id")
                    , new AbstractMap.SimpleEntry<>("LOGINNAME", "loginname")
                    , new AbstractMap.SimpleEntry<>("PASSWORD", "password")
                    , new AbstractMap.SimpleEntry<>("USERNAME", "username")
                    , new AbstractMap.SimpleEntry<>("ISSYS", "issys")
                    , new AbstractMap.SimpleEntry<>("SORTING", "sorting")
                    , new AbstractMap.SimpleEntry<>("ENABLED", "enabled")
                    , new AbstractMap.SimpleEntry<>("USEX", "usex")
                    , new AbstractMap.SimpleEntry<>("USERDESC", "userdesc")
                    , new AbstractMap.SimpleEntry<>("MOBILE", "mobile")
                    , new AbstractMap.SimpleEntry<>("EMAIL", "email")
                    , new AbstractMap.SimpleEntry<>("USERICON", "usericon")
                    , new AbstractMap.SimpleEntry<>("USERTYPE", "usertype")
                    , new AbstractMap.SimpleEntry<>("PERFECT", "perfect")
                    , new AbstractMap.SimpleEntry<>("FROMSIT", "fromsit")
                    , new AbstractMap.SimpleEntry<>("CREATEUSER", "createuser")
                    , new AbstractMap.SimpleEntry<>("CREATEDATE", "createdate")
                    , new AbstractMap.SimpleEntry<>("UPDATEUSER", "updateuser")
                    , new AbstractMap.SimpleEntry<>("UPDATETIME", "updatetime")
                    , new AbstractMap.SimpleEntry<>("listdept",  "uo.DEPARTID")
                    , new AbstractMap.SimpleEntry<>("PSDUPDATETIME", "psdupdatetime")
            )
                    .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey, AbstractMap.SimpleEntry::getValue));

    /**
     * desc  获取UserToken
     */
    public UserToken getUserToken() {
        // BeanUtil.copyProperties builds a new UserToken and copies the same-named properties, so
        // any UserToken field with no matching name here stays unset.
        UserToken userToken = BeanUtil.copyProperties(this, UserToken.class);
        return userToken;
    }
    /**
     * Replaces the Lombok setter so that every assignment, including JSON binding, also refreshes
     * the derived department fields.
     */
    public void setDeptlist(List<Department> deptlist) {
        //格式化部门字段信息
        formatDeptlist(deptlist);
    }

    /**
     * Stores the list as given, then rebuilds rolesname. For example, roles "admin" and "editor"
     * give "admin,editor", and an empty list gives "". A null list fails at iterator().
     */
    public void formatRolesList(List<Roles> roleslist) {
        //格式化角色字段信息
        this.roleslist = roleslist;
        StringBuffer sb = new StringBuffer();
        Iterator<Roles> it = this.roleslist.iterator();
        while (it.hasNext()) {
            Roles roles = it.next();
            // The buffer is empty only before the first name, so only the first name is appended
            // without a leading comma.
            if (null != sb && sb.length() > 0) {
                sb.append("," + roles.getRolename());
            } else {
                sb.append(roles.getRolename());
            }
        }

        this.rolesname = sb.toString();
    }

    /**
     * Derives the display fields from the department list, but only its first element is read.
     */
    public void formatDeptlist(List<Department> deptlist) {
        //格式化部门字段信息
        Iterator<Department> it = deptlist.iterator();
        StringBuffer sb = new StringBuffer();
        // A single if, not a loop: for [A(id 5), B] the result is departname "A", departmentId 5
        // and department A. An empty list leaves departmentId and department unchanged and sets
        // departname to "".
        if (it.hasNext()) {
            Department dept = it.next();
            if (null != sb && sb.length() > 0) {
                sb.append("," + dept.getDepartname());
            } else {
                sb.append(dept.getDepartname());
            }
            if (null != dept) {
                this.departmentId = dept.getId();
                this.department = dept;
            }
        }
        this.departname = sb.toString();
        // The whole list is kept, even though only its first element fed the derived fields.
        this.deptlist = deptlist;
    }

    /**
     * Looks up a key in the fixed query map and returns null when there is no match. Keys are
     * case-sensitive: "LOGINNAME" gives "loginname", "listdept" gives the joined-table expression
     * "uo.DEPARTID", and "loginname" gives null.
     */
    public String getQueryFiled(String filedname) {
        String obj = null;
        if (null != this.query && this.query.size() > 0) {
            obj = this.query.get(filedname);
        }
        return obj;
    }

    /**
     * Returns true only when issys is 1 and the login name equals an entry in the array. For
     * example, {"admin"} with issys 1 and loginname "admin" gives true, while issys 0 gives false.
     */
    public boolean isUserIsSys(String[] sysuser) {
        boolean issystem = false;
        // A null or empty array skips the loop and returns false.
        if(null!=sysuser&&sysuser.length>0){

            for(String su:sysuser){
                if(Integer.valueOf(1).equals(issys)&&su.equals(this.getLoginname())){
                    issystem=true;
                    break;
                }
            }
        }
        return issystem;
    }
}
