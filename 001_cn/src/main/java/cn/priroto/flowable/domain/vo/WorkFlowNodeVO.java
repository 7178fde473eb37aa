/*
 * Carries a workflow node's key and display name as a plain value object; Lombok supplies
 * accessors, a builder and both constructors.
 */
package cn.priroto.flowable.domain.vo;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Schema(name = "节点对象", title = "节点对象")
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WorkFlowNodeVO {
    @ApiModelProperty("节点主键")
    String nodeId;

    @ApiModelProperty("节点名称")
    String nodeName;

}
