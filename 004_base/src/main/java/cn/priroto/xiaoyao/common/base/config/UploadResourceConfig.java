package cn.priroto.xiaoyao.common.base.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import java.io.File;

/**
 * 上传的文件（/upload/**，在 xiaoyao.web.upload-path 下）与生成的静态站点（/site/**，在 xiaoyao.web.front-path 下）
 */
@Configuration
public class UploadResourceConfig implements WebMvcConfigurer {

    @Autowired
    private XiaoyaoConfig xiaoyaoConfig;

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler("/upload/**").addResourceLocations(folder(xiaoyaoConfig.getWeb().getUploadPath(), "upload"));
        registry.addResourceHandler("/site/**").addResourceLocations(folder(xiaoyaoConfig.getWeb().getFrontPath(), "site"));
    }

    /**
     * Turns a root directory and a subfolder name into a file: URI ending in "/". A relative root
     * is resolved against the working directory. Example: "/data" and "upload" give
     * "file:/data/upload/". Without the trailing slash, Spring would treat the last path segment
     * as a file rather than a folder.
     */
    private static String folder(String root, String child) {
        String location = new File(root, child).getAbsoluteFile().toURI().toString();
        return location.endsWith("/") ? location : location + "/";
    }
}
