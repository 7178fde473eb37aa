package cn.priroto.flowable.domain;

import lombok.Data;

import java.io.Serializable;

/**
 * 流程表单：FlowFormMapper.queryList 的条件与结果。No field of it is read or written anywhere,
 * and its table is not named, so it has none yet.
 */
@Data
public class FlowForm implements Serializable {

    private static final long serialVersionUID = 1L;
}
