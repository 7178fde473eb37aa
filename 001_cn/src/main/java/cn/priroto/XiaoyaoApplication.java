package cn.priroto;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动类
 */
@SpringBootApplication
public class XiaoyaoApplication {

	public static void main(String[] args) {
		SpringApplication.run(XiaoyaoApplication.class, args);
	}
}
