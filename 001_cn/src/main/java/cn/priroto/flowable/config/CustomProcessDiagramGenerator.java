package cn.priroto.flowable.config;

import org.flowable.image.impl.DefaultProcessDiagramGenerator;

/**
 * Process diagram generator used for the full-history diagram of an instance (highlighted nodes
 * and sequence flows). It draws as Flowable's DefaultProcessDiagramGenerator does; its protected
 * drawActivity/generateProcessDiagram are the places to override for custom highlighting.
 */
public class CustomProcessDiagramGenerator extends DefaultProcessDiagramGenerator {

    public CustomProcessDiagramGenerator() {
        super();
    }
}
