/*
 * Runs once at startup. It lists every resource under upload/templet/ in all classpath roots and
 * copies each file to the same relative path below the configured upload path. The relative path
 * is cut from the resource URL. Folders, the root entry itself and targets that already exist are
 * skipped. Each copied file is logged.
 */
package cn.priroto.xiaoyao.cms.config;

import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * At start copies the site templates shipped on the classpath (upload/templet/**) to
 * &lt;xiaoyao.web.upload-path&gt;/upload/templet/, where FreeMarkerUtil loads them. Only missing files
 * are copied: a template edited there is never overwritten.
 */
@Component
public class TempletInstallRunner implements ApplicationRunner {
    private static final Logger log = LoggerFactory.getLogger(TempletInstallRunner.class);
    private static final String ROOT = "upload/templet/";

    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    @Override
    public void run(ApplicationArguments args) throws IOException {
        File target = new File(xiaoyaoConfig.getWeb().getUploadPath(), ROOT);
        // The classpath*: prefix searches every jar and folder on the classpath. If two of them
        // ship the same relative path, the first one copied wins, because the later one then finds
        // the file already present.
        for (Resource resource : new PathMatchingResourcePatternResolver().getResources("classpath*:" + ROOT + "**")) {
            String url = resource.getURL().toString();
            // Example: a URL ending in upload/templet/site1/index.html gives site1/index.html. The
            // last occurrence is used, so an earlier upload/templet/ in the jar path does not
            // matter.
            String relative = url.substring(url.lastIndexOf(ROOT) + ROOT.length());
            File file = new File(target, relative);
            // A URL ending in "/" is a folder entry inside a jar. The isFile branch catches
            // folders on an exploded classpath.
            if (relative.isEmpty() || url.endsWith("/") || (resource.isFile() && resource.getFile().isDirectory()) || file.exists()) {
                continue;
            }
            try (InputStream in = resource.getInputStream()) {
                // copyInputStreamToFile creates any missing parent folders of the target.
                FileUtils.copyInputStreamToFile(in, file);
            }
            log.info("site template installed: {}", file);
        }
    }
}
