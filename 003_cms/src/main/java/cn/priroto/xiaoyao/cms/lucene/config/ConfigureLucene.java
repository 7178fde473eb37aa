/*
 * Holds the CMS's shared Lucene state: a file-system directory, an IK analyzer, one index writer
 * and one shared reader. At startup run opens the directory at the configured Lucene path and
 * creates the analyzer. Readers and writers are then built lazily from that directory by their
 * getters. closeIndexWriter commits and closes the writer, drops the reader and reopens the
 * directory, so later getters start fresh.
 */
package cn.priroto.xiaoyao.cms.lucene.config;

import cn.priroto.xiaoyao.common.base.config.XiaoyaoConfig;

import java.io.IOException;
import java.nio.file.Paths;

import javax.servlet.ServletContext;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;
import org.wltea.analyzer.lucene.IKAnalyzer;

@Component
@Order(value = 3) 
public class ConfigureLucene implements CommandLineRunner, ServletContextAware {
	private final Logger logger = LoggerFactory.getLogger(ConfigureLucene.class);
	@Autowired
	private XiaoyaoConfig xiaoyaoConfig;
	
	
    private Directory directory=null;
    private DirectoryReader publicDirectoryReader;
	private IndexWriter indexWriter;
	private Analyzer analyzer=null;
	private ServletContext servletContext;
	@Override
	public void setServletContext(ServletContext context) {
		this.servletContext = context;
	}

	@Override
	public void run(String... args) throws Exception {
		try {
			//查询出索引存储的位置，若没有，则自动创建
			directory = FSDirectory.open(Paths.get(xiaoyaoConfig.getWeb().getLucenePath()));
		} catch (IOException e) {
			logger.error("【Lucene】创建索引库失败:{}",e.getMessage());
		}
		
		analyzer=new IKAnalyzer();
	}
	
	public Directory getDirectory(){
		return directory;
	}
	
	public void setDirectory(Directory directory) {
		this.directory = directory;
	}
	
	/**
	 * Reopens the shared reader when none exists or when isCurrent reports a newer commit, so
	 * searches see the latest index. The new reader is opened before the old one is closed. On an
	 * IOException the logged error is swallowed and whatever reader is held at that moment,
	 * possibly null, is returned.
	 */
	public DirectoryReader getPublicDirectoryReader() {
		try {
			if (this.publicDirectoryReader == null || !(this.publicDirectoryReader.isCurrent()))
	        {
	            DirectoryReader oldReader = this.publicDirectoryReader;
	            this.publicDirectoryReader = DirectoryReader.open(this.directory);
	            if (oldReader != null) {
	                oldReader.close();
	            }
	        }	
		} catch (IOException e) {
			logger.warn("【Lucene】创建一个索引的查找器:{}",e);
		}

        return  this.publicDirectoryReader;
	}

	public void setPublicDirectoryReader(DirectoryReader publicDirectoryReader) {
		this.publicDirectoryReader = publicDirectoryReader;
	}

	/**
	 * A writer is built only when none exists or the last one was closed, so callers share one
	 * open writer. If creation fails, the error is logged and the previous writer, or null, is
	 * returned.
	 */
	public IndexWriter getIndexWriter() {
		if(indexWriter==null||!indexWriter.isOpen()) {
			if(null==this.analyzer) {
				this.analyzer=new IKAnalyzer();
			}
			IndexWriterConfig indexWriterConfig = new IndexWriterConfig(this.analyzer);
			try {
				this.indexWriter = new IndexWriter(this.directory, indexWriterConfig);
			} catch (IOException e) {
				logger.error("【Lucene】创建索引写入对象:{}",e.getMessage());
			}
		}
		return indexWriter;
	}
	
	/**
	 * The steps run in this order: commit, close the writer, close and clear the shared reader,
	 * then close and reopen the directory. A failed commit is only logged, and the close still
	 * runs.
	 */
	public void  closeIndexWriter() {
		try {
			indexWriter.commit();
		} catch (IOException e) {
			logger.error("【Lucene】创建索引写入提交:{}",e.getMessage());
		}
		try {
			indexWriter.close();
			if(publicDirectoryReader!=null) {
				try {
					this.publicDirectoryReader.close();
				} catch (IOException e) {
					logger.error("【Lucene】创建索引前，关闭:{}",e);
				}
				this.publicDirectoryReader = null;
			}
			this.directory.close();
			this.directory = FSDirectory.open(Paths.get(xiaoyaoConfig.getWeb().getLucenePath()));
		} catch (IOException e) {
			logger.error("【Lucene】创建索引写入关闭:{}",e.getMessage());
		}
	}

	public void setIndexWriter(IndexWriter indexWriter) {
		this.indexWriter = indexWriter;
	}

	public Analyzer getAnalyzer() {
		return analyzer;
	}

	public void setAnalyzer(Analyzer analyzer) {
		this.analyzer = analyzer;
	}

}
