/*
 * Boots the Spring application from this package, so components under cn.priroto are scanned, and
 * turns on scheduled task execution.
 */
package cn.priroto;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 启动类
 */
@SpringBootApplication
@EnableScheduling
public class XiaoyaoApplication {

	public static void main(String[] args) {
		SpringApplication.run(XiaoyaoApplication.class, args);
	}
}
