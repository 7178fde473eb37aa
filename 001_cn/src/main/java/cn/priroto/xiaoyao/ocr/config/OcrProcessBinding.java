package cn.priroto.xiaoyao.ocr.config;

import cn.priroto.xiaoyao.oa.from.dataobject.Category;
import cn.priroto.xiaoyao.oa.from.service.CategoryService;
import org.apache.commons.lang3.StringUtils;
import org.flowable.engine.RepositoryService;
import org.flowable.engine.repository.ProcessDefinition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;

/**
 * Binds the OCR process category to its deployed process definition at start.
 *
 * createorder starts, for each task-child, the definition whose id OA_CATEGORY_T.PROCESSDEFINITIONID
 * of the picture's category holds (OcrPictureServiceImpl, FlowInstanceServiceImpl.startProcessInstanceById),
 * and that id is made by Flowable when it deploys classpath processes/ocrPictureCheck.bpmn20.xml.
 * So once the engine has deployed it, this writes the latest definition of that key into the OCR
 * category (seed row 1 of db/cn.sql), the same update the category page's /update makes. A row
 * bound by hand to a definition of another key is left alone.
 */
@Component
public class OcrProcessBinding implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(OcrProcessBinding.class);

    /** The process id of processes/ocrPictureCheck.bpmn20.xml. */
    public static final String PROCESS_KEY = "ocrPictureCheck";

    /** The OCR category, seeded in db/cn.sql (SERVICENAME taskchildPictureService). */
    public static final Long CATEGORY_ID = 1L;

    @Resource
    private RepositoryService repositoryService;

    @Resource
    private CategoryService categoryService;

    @Override
    public void run(ApplicationArguments args) {
        ProcessDefinition latest = repositoryService.createProcessDefinitionQuery()
                .processDefinitionKey(PROCESS_KEY).processDefinitionWithoutTenantId().latestVersion().singleResult();
        Category category = categoryService.getById(CATEGORY_ID);
        if (null == latest || null == category) {
            return;
        }
        String bound = category.getProcessdefinitionid();
        if (StringUtils.isNotBlank(bound)) {
            if (bound.equals(latest.getId())) {
                return;
            }
            ProcessDefinition current = repositoryService.createProcessDefinitionQuery().processDefinitionId(bound).singleResult();
            if (null != current && !PROCESS_KEY.equals(current.getKey())) {
                log.info("OCR process category {} stays bound to {}", CATEGORY_ID, bound);
                return;
            }
        }
        category.setProcessdefinitionid(latest.getId());
        category.setUpdatetime(System.currentTimeMillis());
        categoryService.updateById(category);
        log.info("OCR process category {} bound to {}", CATEGORY_ID, latest.getId());
    }
}
