/*
 * Maintains a Lucene full-text index of articles and answers paged, highlighted searches against
 * it. Writes go through the IndexWriter supplied by ConfigureLucene. formatLuceneDocument turns
 * each article into a Document keyed by an untokenized id term, so the document can later be
 * replaced or deleted. Searches build a BooleanQuery from a phrase over title and content plus
 * optional JSON filters, count the hits, then fetch the requested slice. That slice is read
 * through a searcher over ConfigureLucene's shared reader and rebuilt into articles from stored
 * fields, with matched words marked in red. The shared SimpleDateFormat is locked around every
 * use.
 */
package cn.priroto.xiaoyao.cms.lucene.service.impl;

import cn.priroto.xiaoyao.cms.lucene.config.ConfigureLucene;
import cn.priroto.xiaoyao.cms.lucene.service.LuceneService;
import cn.priroto.xiaoyao.cms.lucene.vo.LuceneArcticle;
import cn.priroto.xiaoyao.cms.lucene.vo.LucenePage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermInSetQuery;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.highlight.Highlighter;
import org.apache.lucene.search.highlight.InvalidTokenOffsetsException;
import org.apache.lucene.search.highlight.QueryScorer;
import org.apache.lucene.search.highlight.SimpleHTMLFormatter;
import org.apache.lucene.util.BytesRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LuceneServiceImpl implements LuceneService {


    private final static Logger log = LoggerFactory.getLogger(LuceneServiceImpl.class);

    @Autowired
    private ConfigureLucene configureLucene;

    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so every use below is
     * synchronized on this instance. Only the day is kept, so any time of day is lost when an
     * article is read back from the index.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Nothing in this class changes the value, so addQuery always takes the title-or-content
     * phrase branch.
     */
    private int luncneType = 2;//1：标题，2：标题+内容


    /**
     * 功能描述：将解析好的doc写入索引库中
     *
     * @param listLuceneArcticle
     */
    @Override
    public void indexWriter(List<LuceneArcticle> listLuceneArcticle) {
        // The writer comes from ConfigureLucene and is handed back through closeIndexWriter in
        // finally, on success or failure.
        IndexWriter indexWriter = configureLucene.getIndexWriter();
        try {
            // An IOException ends the loop at the failing article. It is logged at info level and
            // not rethrown, so the caller gets no signal.
            for (LuceneArcticle luceneArcticle : listLuceneArcticle) {
                Document doc = new Document();
                formatLuceneDocument(luceneArcticle, doc);
                indexWriter.addDocument(doc);
            }

        } catch (IOException e) {
            log.info("【Lucene】将doc对象保存到索引库中失败:{}", e.getMessage());
        } finally {
            configureLucene.closeIndexWriter();
        }
    }


    /**
     * 功能描述：清理索引库中的所有索引
     */
    @Override
    public Boolean deleteAll() {

        // Success returns true and an IOException returns false. closeIndexWriter is called on
        // both paths.
        try {
            configureLucene.getIndexWriter().deleteAll();
            configureLucene.closeIndexWriter();
        } catch (IOException e) {
            log.error("【Lucene】清空对象:{}", e.getMessage());
            return false;
        } finally {
            configureLucene.closeIndexWriter();
        }
        return true;
    }

    /**
     * 功能描述：删除索引库中指定id的文档对象
     *
     * @param id
     */
    @Override
    public void deleteDocuments(String id) {
        long count = 0;
        try {
            // Deletes every document whose untokenized id term equals id exactly. The commit makes
            // the deletion durable without closing the writer, and the returned long is only
            // logged.
            count = configureLucene.getIndexWriter().deleteDocuments(new Term("id", id));
            configureLucene.getIndexWriter().commit();
        } catch (IOException e) {
            log.error("【Lucene】删除索引对象:{}", e.getMessage());
        }
        // Runs whether or not the delete failed. On failure count is still 0.
        log.warn("删除完成:" + count);
    }

    /**
     * 功能描述：更新索引库中指定对象
     *
     * @param luceneArcticle
     */
    @Override
    public void updateDocument(LuceneArcticle luceneArcticle) {
        // The document is built first from the article's current values, before the writer is
        // fetched.
        Document doc = new Document();
        formatLuceneDocument(luceneArcticle, doc);
        IndexWriter indexWriter = configureLucene.getIndexWriter();
        long count = 0;
        try {
            // updateDocument removes all documents holding this id term and adds doc in one step,
            // so an article not yet in the index is simply added.
            count = indexWriter.updateDocument(new Term("id", luceneArcticle.getId()), doc);
        } catch (IOException e) {
            log.error("【Lucene】updateDocument索引对象:{}", e.getMessage());
        } finally {
            // This path flushes, commits and closes the writer itself rather than calling
            // closeIndexWriter. The isOpen check skips all three when the writer is already
            // closed.
            if (indexWriter.isOpen()) {
                try {
                    indexWriter.flush();
                    indexWriter.commit();
                    indexWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    log.error("【Lucene】提交并关闭索引写入:{}", e);
                }
            }

        }
        // Logged even when the update failed, with count still 0.
        log.warn("更新文档:" + count);

    }


    /**
     * Maps an article onto index fields. StringField values are indexed as one exact term, for ids
     * and filters. TextField values are split by the analyzer for full-text matching. Store.NO
     * fields can be matched but come back as null from document.get. Does nothing when either
     * argument is null.
     */
    private void formatLuceneDocument(LuceneArcticle luceneArcticle, Document doc) {
        if (null != luceneArcticle && null != doc) {
            // 添加一个字段:id   StringField会被索引，但是不像TextField会被分词    Store.YES代表完整存储
            doc.add(new StringField("id", luceneArcticle.getId(), Field.Store.YES));
            // 添加一个字段:title   TextField会被索引，也会被分词
            doc.add(new TextField("title", luceneArcticle.getTitle(), Field.Store.YES));
            // Content is indexed and stored only when non-blank. queryByPage substitutes an empty
            // string when reading it back.
            if (StringUtils.isNotBlank(luceneArcticle.getContent())) {
                doc.add(new TextField("content", luceneArcticle.getContent(), Field.Store.YES));
            }
            doc.add(new StringField("channelid", luceneArcticle.getChannelid(), Field.Store.YES));
            doc.add(new StringField("year", luceneArcticle.getYear(), Field.Store.YES));
            doc.add(new StringField("mouth", luceneArcticle.getMouth(), Field.Store.YES));
            // Blank abstracts and imagepath still get an empty unstored field, so a search result
            // carries null for them.
            if (StringUtils.isNotBlank(luceneArcticle.getAbstracts())) {
                doc.add(new TextField("abstracts", luceneArcticle.getAbstracts(), Field.Store.YES));
            } else {
                doc.add(new TextField("abstracts", "", Field.Store.NO));
            }
            if (StringUtils.isNotBlank(luceneArcticle.getImagepath())) {
                doc.add(new TextField("imagepath", luceneArcticle.getImagepath(), Field.Store.YES));
            } else {
                doc.add(new TextField("imagepath", "", Field.Store.NO));
            }
            // postTimelong keeps the epoch milliseconds as an unstored exact-match string. An
            // article without a date gets "0" there and an empty stored postTime, which
            // queryByPage reads back as a null date.
            if (null != luceneArcticle.getPostTime()) {
                doc.add(new StringField("postTimelong", luceneArcticle.getPostTime().getTime() + "", Field.Store.NO));
                synchronized (simpleDateFormat) {
                    doc.add(new StringField("postTime", simpleDateFormat.format(luceneArcticle.getPostTime()), Field.Store.YES));
                }
            } else {
                doc.add(new StringField("postTimelong", "0", Field.Store.NO));
                doc.add(new StringField("postTime", "", Field.Store.YES));
            }
            // url, source and author are always stored, as empty strings when blank, so every
            // result has a value for these keys.
            if (StringUtils.isNotBlank(luceneArcticle.getUrl())) {
                doc.add(new StringField("url", luceneArcticle.getUrl(), Field.Store.YES));
            } else {
                doc.add(new StringField("url", "", Field.Store.YES));
            }
            if (StringUtils.isNotBlank(luceneArcticle.getSource())) {
                doc.add(new StringField("source", luceneArcticle.getSource(), Field.Store.YES));
            } else {
                doc.add(new StringField("source", "", Field.Store.YES));
            }
            if (StringUtils.isNotBlank(luceneArcticle.getAuthor())) {
                doc.add(new StringField("author", luceneArcticle.getAuthor(), Field.Store.YES));
            } else {
                doc.add(new StringField("author", "", Field.Store.YES));
            }
            // Stored as the decimal text of intValue, so only the low 32 bits of the count are
            // kept. queryByPage parses it back as a long.
            if (null != luceneArcticle.getClickCount()) {
                doc.add(new StringField("clickCount", luceneArcticle.getClickCount().intValue() + "", Field.Store.YES));
            } else {
                doc.add(new StringField("clickCount", "0", Field.Store.YES));
            }
            // 添加一个存储的字段:id  StoredField不会被索引，只会被存储   换言之,You can search on this but you can't see it.You can see this but you can't search on it.
            doc.add(new StoredField("id", luceneArcticle.getId()));
        }

    }


    /**
     * 功能描述：分页查询
     *
     * @param lucenePage
     */
    @Override
    public LucenePage<LuceneArcticle> queryByPage(LucenePage<LuceneArcticle> lucenePage) {
        // Counts the matches first and stores that count as total. It then searches again for that
        // many hits and copies the requested slice into rows. The two-argument getQuery with JSON
        // filters is used only when otherSearchfiled is non-blank.
        List<LuceneArcticle> list = new ArrayList<LuceneArcticle>();
        Query query = null;
        if (StringUtils.isNotBlank(lucenePage.getOtherSearchfiled())) {
            query = getQuery(lucenePage.getSearchfiled(), lucenePage.getOtherSearchfiled());
            lucenePage.setTotal(getIndexCount(query));
        } else {
            query = getQuery(lucenePage.getSearchfiled());
            lucenePage.setTotal(getIndexCount(query));
        }
        // Each call builds a new searcher over the reader that ConfigureLucene shares; no searcher
        // is cached here.
        IndexSearcher searcher = new IndexSearcher(configureLucene.getPublicDirectoryReader());
        // With no matches the page is returned with total 0 and its rows untouched. This includes
        // the case where no clause was added at all, since a BooleanQuery without clauses matches
        // nothing.
        if (lucenePage.getTotal() == 0) {
            return lucenePage;
        }
        TopDocs topDocs = null;
        try {
            // Asking for total hits loads every match in score order, so any start offset can be
            // sliced out of the array.
            topDocs = searcher.search(query, lucenePage.getTotal());
            ScoreDoc[] hits = topDocs.scoreDocs;
            // A negative start, or one past the hit count, returns null instead of the page. A
            // start equal to the count passes and yields an empty row list.
            if ((lucenePage.getStart()) < 0 || (lucenePage.getStart()) > topDocs.totalHits) {
                return null;
            }
            // end is the smallest of start+pagesize, the reported total and the fetched array
            // length, converted from long to Integer through its decimal text. With total 25 and
            // pagesize 10, start 10 gives end 20 and rows 10 to 19, while start 20 gives end 25
            // and five rows.
            Integer end = Integer.parseInt(Math.min(Math.min((lucenePage.getStart()) + lucenePage.getPagesize(), topDocs.totalHits), hits.length) + "");
            SimpleHTMLFormatter simpleHTMLFormatter = new SimpleHTMLFormatter("<span style='color:red'>", "</span>");
            Highlighter highlighter = new Highlighter(simpleHTMLFormatter, new QueryScorer(query));
            for (int i = (lucenePage.getStart()); i < end; i++) {
                ScoreDoc hit = hits[i];
                Document document = searcher.doc(hit.doc);
                // Content and title are re-analyzed with the index analyzer so that token offsets
                // line up with the stored text. Missing content becomes an empty string first.
                TokenStream tokenStream = configureLucene.getAnalyzer().tokenStream("content", new StringReader(StringUtils.defaultString(document.get("content"))));
                // getBestFragment returns null when none of the query's terms occur in the text,
                // which triggers the fallback to the raw stored text below.
                String content = highlighter.getBestFragment(tokenStream, StringUtils.defaultString(document.get("content")));
                TokenStream tokenStream2 = configureLucene.getAnalyzer().tokenStream("title", new StringReader(document.get("title")));
                String titlecontent = highlighter.getBestFragment(tokenStream2, document.get("title"));
                LuceneArcticle luceneArcticle = new LuceneArcticle();
                luceneArcticle.setContent(content);
                if (StringUtils.isNotBlank(content)) {
                    luceneArcticle.setContent(content);
                } else {
                    luceneArcticle.setContent(document.get("content"));
                }
                if (StringUtils.isNotBlank(titlecontent)) {
                    luceneArcticle.setTitle(titlecontent);
                } else {
                    luceneArcticle.setTitle(document.get("title"));
                }
                luceneArcticle.setImagepath(document.get("imagepath"));
                luceneArcticle.setId(document.get("id"));
                luceneArcticle.setUrl(document.get("url"));
                luceneArcticle.setChannelid(document.get("channelid"));
                luceneArcticle.setYear(document.get("year"));
                luceneArcticle.setMouth(document.get("mouth"));
                luceneArcticle.setAbstracts(document.get("abstracts"));
                // A blank clickCount leaves the article's click count unset.
                if (StringUtils.isNotBlank(document.get("clickCount"))) {
                    luceneArcticle.setClickCount(Long.parseLong(document.get("clickCount")));
                }
                luceneArcticle.setSource(document.get("source"));
                luceneArcticle.setAuthor(document.get("author"));
                // The stored yyyy-MM-dd text is parsed back under the shared lock. The empty value
                // of an undated article becomes null.
                if (StringUtils.isNotBlank(document.get("postTime"))) {
                    synchronized (simpleDateFormat) {
                        luceneArcticle.setPostTime(simpleDateFormat.parse(document.get("postTime")));
                    }
                } else {
                    luceneArcticle.setPostTime(null);
                }
                list.add(luceneArcticle);
            }
            lucenePage.setRows(list);
        } catch (IOException e) {
            log.error("queryByPage={}", e);
        } catch (InvalidTokenOffsetsException e) {
            log.error("queryByPage={}", e);
        } catch (ParseException e) {
            log.error("queryByPage={}", e);
        }
        return lucenePage;
    }

    /**
     * 功能描述：查询总数
     *
     * @param query
     * @return
     */
    public Integer getIndexCount(Query query) {
        // Asking for a single hit is enough, because totalHits reports the full match count
        // however many documents are returned. The long count is converted to Integer through its
        // text.
        IndexSearcher searcher = new IndexSearcher(configureLucene.getPublicDirectoryReader());
        TopDocs docs = null;
        try {
            docs = searcher.search(query, 1);
        } catch (IOException e) {
            log.error("getIndexCount={}", e);
        }
        return Integer.parseInt(docs.totalHits + "");
    }


    /**
     * 功能描述：检索排序
     *
     * @param field
     * @param desc
     * @return
     */
    private Sort getSortByField(String field, Boolean desc) {
        // SortField.Type.DOC orders by internal document number, so the field name has no effect
        // on the order. desc set to true reverses it.
        Sort sort = new Sort();
        sort.setSort(new SortField(field, SortField.Type.DOC, desc));
        return sort;
    }

    /**
     * With blank content the built query has no clauses and matches nothing.
     */
    private Query getQuery(String content) {
        BooleanQuery.Builder booleanQuery = new BooleanQuery.Builder();
        if (StringUtils.isNotBlank(content)) {
            addQuery(booleanQuery, content);
        }
        return booleanQuery.build();
    }

    /**
     * 功能描述：分词搜索
     *
     * @param booleanQuery
     * @param content
     */
    private void addQuery(BooleanQuery.Builder booleanQuery, String content) {
        // parsed with the analyzer the index was written with, so a phrase gives the same words at the same positions
        Analyzer analyzer = configureLucene.getAnalyzer();
        QueryParser queryParse1 = new QueryParser("title", analyzer);
        // Mode 1 parses the escaped text without quotes, so its words are matched as separate
        // terms on title rather than as a phrase.
        if (luncneType == 1) {
            try {
                booleanQuery.add(queryParse1.parse("" + QueryParser.escape(content) + ""), BooleanClause.Occur.MUST);
            } catch (org.apache.lucene.queryparser.classic.ParseException e) {
                log.error("addQuery={}", e);
            }
        } else {
            // Mode 2 quotes the escaped text, which makes a phrase query on each field. The two
            // phrases are SHOULD clauses inside one MUST clause, so a document matches when its
            // title or its content contains the phrase. escape keeps characters such as : or *
            // from acting as query syntax.
            BooleanQuery.Builder booleanQuery2 = new BooleanQuery.Builder();
            QueryParser queryParse2 = null;
            queryParse2 = new QueryParser("content", analyzer);
            try {
                booleanQuery2.add(queryParse1.parse("\"" + QueryParser.escape(content) + "\""), BooleanClause.Occur.SHOULD);
                booleanQuery2.add(queryParse2.parse("\"" + QueryParser.escape(content) + "\""), BooleanClause.Occur.SHOULD);
                booleanQuery.add(booleanQuery2.build(), BooleanClause.Occur.MUST);
            } catch (org.apache.lucene.queryparser.classic.ParseException e) {
                log.error("addQuery={}", e);
            }
        }


    }

    /**
     * Combines the text clause with filters read from a JSON object. Every filter is a MUST
     * clause, so all the filters given must hold at once.
     */
    private Query getQuery(String content, String otherSearchfiled) {
        BooleanQuery.Builder booleanQuery = new BooleanQuery.Builder();
        if (StringUtils.isNotBlank(content)) {
            addQuery(booleanQuery, content);
        }
        if (StringUtils.isNotBlank(otherSearchfiled)) {
            JSONObject jsonObject = JSON.parseObject(otherSearchfiled);
            String search_channelid = jsonObject.getString("channelid");
            String search_year = jsonObject.getString("year");
            String search_mouth = jsonObject.getString("mouth");
            if (StringUtils.isNotBlank(search_channelid)) {
                // channelid may list several ids joined by '-'. For example "3-7" becomes the
                // terms 3 and 7, and a document in either channel passes.
                String[] channelis = search_channelid.split("-");
                BytesRef[] filterValues = new BytesRef[channelis.length];
                for (int i = 0; i < channelis.length; i++) {
                    filterValues[i] = new BytesRef(channelis[i]);
                }
                booleanQuery.add(new TermInSetQuery("channelid", filterValues), BooleanClause.Occur.MUST);
            }
            // mouth is used only together with year, so a month without a year adds no filter.
            if (StringUtils.isNotBlank(search_year) && StringUtils.isNotBlank(search_mouth)) {
                booleanQuery.add(new TermQuery(new Term("year", search_year)), BooleanClause.Occur.MUST);
                booleanQuery.add(new TermQuery(new Term("mouth", search_mouth)), BooleanClause.Occur.MUST);
            } else if (StringUtils.isNotBlank(search_year)) {
                booleanQuery.add(new TermQuery(new Term("year", search_year)), BooleanClause.Occur.MUST);
            }
        }
        return booleanQuery.build();
    }
}
