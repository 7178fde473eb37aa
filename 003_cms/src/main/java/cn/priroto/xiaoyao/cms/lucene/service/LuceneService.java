/*
 * Declares the operations on the article full-text index: bulk adding, clearing, deleting and
 * replacing documents by id, and paged searching.
 */
package cn.priroto.xiaoyao.cms.lucene.service;

import cn.priroto.xiaoyao.cms.lucene.vo.LuceneArcticle;
import cn.priroto.xiaoyao.cms.lucene.vo.LucenePage;

import java.io.IOException;
import java.util.List;

public interface LuceneService {
    void indexWriter(List<LuceneArcticle> listLuceneArcticle);

    Boolean deleteAll();

    void deleteDocuments(String id);

    void updateDocument(LuceneArcticle luceneArcticle) throws IOException;

    LucenePage<LuceneArcticle> queryByPage(LucenePage<LuceneArcticle> lucenePage) throws Exception;
}
