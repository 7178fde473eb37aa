/*
 * Serializable node for a department tree: the department's id, its parent's id in pId, and a
 * display name. It has plain getters and setters only.
 */
package cn.priroto.xiaoyao.admin.vo;

import java.io.Serializable;

/**
 * 部门树节点（id、pId、name）
 */
public class DepartmentVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long pId;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getpId() {
        return pId;
    }

    public void setpId(Long pId) {
        this.pId = pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
