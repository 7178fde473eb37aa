/*
 * Lombok data bean holding paging offsets and sort settings.
 */
package cn.priroto.xiaoyao.common.base.param;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页与排序参数
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ParamterPage {

    private int pagesize = 10;
    private int start = 0;
    private String sortorder;
    private String sortname;

    public static ParamterPageBuilder builder() {
        return new ParamterPageBuilder();
    }
}
