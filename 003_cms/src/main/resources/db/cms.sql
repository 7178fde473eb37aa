-- Tables and seed rows of the site manager (003_cms, cn.priroto.xiaoyao.cms).
-- Spring runs this script at every start (spring.sql.init), so every statement must be safe to
-- repeat: tables are created only when missing and seed rows are inserted with fixed ids through
-- INSERT IGNORE, which leaves a row that is already there (and any later edit of it) untouched.
-- Table and column names follow @TableName and @TableField exactly. Ids are BIGINT snowflakes
-- (MyBatis-Plus ASSIGN_ID), so no AUTO_INCREMENT. Dates are Long fields: BIGINT epoch milliseconds.
-- The scripts of the modules may run in any order: nothing here reads rows of another script, and
-- the two admin tables the menu rows go into are created here too (see "admin menu tables").

-- ---------------------------------------------------------------- sites and channels

-- ISVALID 0 = valid, 1 = invalid. OTHERID = the department id the site belongs to ("0" = portal).
-- SOURCEPATH = output folder <front-path>/site/<SOURCEPATH>/. Templates are read from
-- <upload-path>/upload/templet/<TEMPLETFILENAME>/<INDEXTEMPLET>/.
CREATE TABLE IF NOT EXISTS CMS_SIT_T (
  ID BIGINT NOT NULL,
  SNAME VARCHAR(255),
  SITDOMAIN VARCHAR(255),
  SOURCEPATH VARCHAR(255),
  ORDERNUM INT,
  ISVALID INT,
  LOGO VARCHAR(500),
  LIMITLOGO VARCHAR(500),
  COPYRIGHT VARCHAR(1000),
  RECORDNUMBER VARCHAR(255),
  PARENTID VARCHAR(64) DEFAULT '0',
  TEMPLETFILENAME VARCHAR(255),
  INDEXTEMPLET VARCHAR(255),
  KEYWORDS VARCHAR(1000),
  DESCRIPTION VARCHAR(1000),
  OTHERID VARCHAR(64),
  HOTTEL VARCHAR(255),
  QQCODE VARCHAR(255),
  DEPTID BIGINT,
  CREATEUSER VARCHAR(255),
  CREATEDATE BIGINT,
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SIT_T_OTHERID (OTHERID),
  KEY IDX_CMS_SIT_T_SOURCEPATH (SOURCEPATH)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PARENTID 0 = top-level channel. CHANNELPATH = the page mark (folder), unique within a site,
-- CHANNELPATHPARENT = the folders from the top channel down to this one.
CREATE TABLE IF NOT EXISTS CMS_SITCHANNEL_TAB (
  ID BIGINT NOT NULL,
  CNAME VARCHAR(255),
  TEMPLET VARCHAR(500),
  INFOTEMPLET VARCHAR(500),
  DESCRIBES VARCHAR(1000),
  PARENTID BIGINT,
  ROOTID BIGINT,
  SITID BIGINT,
  URL VARCHAR(500),
  ISVALID INT,
  ORDERNUM INT,
  ISNAVIGATION INT,
  CHANNELPATHPARENT VARCHAR(1000),
  CHANNELPATH VARCHAR(255),
  HTMLCHANNEL VARCHAR(64),
  HTMLPARENTCHANNEL VARCHAR(64),
  HTMLHOMEPAGE VARCHAR(64),
  SHOWCHILD INT,
  CHANNELIMG VARCHAR(500),
  CREATEUSER VARCHAR(255),
  CREATEDATE BIGINT,
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITCHANNEL_TAB_SITID (SITID),
  KEY IDX_CMS_SITCHANNEL_TAB_PARENTID (PARENTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- articles

-- STAT '0' = waiting, '1' = published. ISTOP '0' = on top, '1' = not. ISHOT 1 = hot.
-- HTMLINDEXNUM = the file name of the generated page (<HTMLINDEXNUM>.html).
CREATE TABLE IF NOT EXISTS CMS_SITEINFO_TAB (
  ID BIGINT NOT NULL,
  SITEID BIGINT,
  CHANNELID BIGINT,
  TITLE VARCHAR(500),
  TITLESHORT VARCHAR(255),
  TITLECOLOR VARCHAR(64),
  TITLEBLOB INT,
  SOURCE VARCHAR(255),
  AUTHOR VARCHAR(255),
  ABSTRAC VARCHAR(2000),
  INDEXNO VARCHAR(255),
  IMAGEINDEX VARCHAR(500),
  IMAGE VARCHAR(500),
  EXLINKS VARCHAR(500),
  ATTACHMENT VARCHAR(2000),
  TEMPLETPATH VARCHAR(500),
  ISTOP VARCHAR(8),
  ISHOT INT,
  HOTENDTIME BIGINT,
  TOPENDTIME BIGINT,
  CLICKNUM INT,
  CREATENUSERID VARCHAR(64),
  STAT VARCHAR(8),
  APPROVALID BIGINT,
  VIDEO VARCHAR(500),
  ISCOMMENT INT,
  TAGS VARCHAR(500),
  OPENTIMETYPE INT,
  INFOTIME BIGINT,
  HTMLINDEXNUM BIGINT,
  ORDERNUM INT,
  PROID VARCHAR(64),
  STARTDATE BIGINT,
  ENDDATE BIGINT,
  CREATEUSER VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITEINFO_TAB_SITEID (SITEID),
  KEY IDX_CMS_SITEINFO_TAB_CHANNELID (CHANNELID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS CMS_SITEINFOCONTENT_T (
  ID BIGINT NOT NULL,
  CONTENT LONGTEXT,
  INFOID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITEINFOCONTENT_T_INFOID (INFOID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- INFOTYPE 4 = anchor. SENO = order within the article.
CREATE TABLE IF NOT EXISTS CMS_SITEINFOEXTEND_T (
  ID BIGINT NOT NULL,
  INFOTYPE INT,
  TITLE VARCHAR(500),
  FILEPATH VARCHAR(500),
  CONTENT LONGTEXT,
  SEDESC VARCHAR(1000),
  SENO INT,
  INFOID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITEINFOEXTEND_T_INFOID (INFOID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- article to dictionary item (S_DISTIONARY_T.ID)
CREATE TABLE IF NOT EXISTS CMS_INFODISTIONARY_T (
  ID BIGINT NOT NULL,
  INFOID BIGINT,
  DISTIONARYID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_INFODISTIONARY_T_INFOID (INFOID),
  KEY IDX_CMS_INFODISTIONARY_T_DISTIONARYID (DISTIONARYID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- links

-- STYPE 1 = drop-down list, 2 = image links, 3 = text links. ISVALID 0 = valid.
-- PARENTLINKID = the CMS_SITELINKCATE_T id (as text).
CREATE TABLE IF NOT EXISTS CMS_SITELINK_T (
  ID BIGINT NOT NULL,
  PARENTLINKID VARCHAR(64),
  SNAME VARCHAR(255),
  URL VARCHAR(500),
  ISVALID INT,
  ORDERNUM INT,
  SITEID BIGINT,
  STYPE INT,
  IMAGE VARCHAR(500),
  PAGEMAKE VARCHAR(255),
  COLORS VARCHAR(64),
  CREATEUSER VARCHAR(255),
  CREATEDATE BIGINT,
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITELINK_T_SITEID (SITEID),
  KEY IDX_CMS_SITELINK_T_PARENTLINKID (PARENTLINKID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS CMS_SITELINKCATE_T (
  ID BIGINT NOT NULL,
  SLNAME VARCHAR(255),
  STYPE INT,
  ISVALID INT,
  ORDERNUM INT,
  PAGEMAKE VARCHAR(255),
  SITEID BIGINT,
  DEPTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITELINKCATE_T_SITEID (SITEID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- timed publishing

-- TYPE 1 = daily at HOUR:MINUTE, 2 = every HOUR hours, 0 = no timer
CREATE TABLE IF NOT EXISTS CMS_SITTIME_T (
  ID BIGINT NOT NULL,
  SITID BIGINT,
  TYPE INT,
  MINUTE INT,
  HOUR INT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITTIME_T_SITID (SITID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- leads, comments, site roles

-- FROMSIT = the site the lead came from. ISREPEAT 0 = repeated mobile, 1 = normal.
CREATE TABLE IF NOT EXISTS CMS_SPREADUSER_TAB (
  ID BIGINT NOT NULL,
  USERNAME VARCHAR(255),
  USEX VARCHAR(16),
  USERDESC VARCHAR(1000),
  CLUE_CITY VARCHAR(255),
  CLUE_MOBILE VARCHAR(64),
  HOUSE_AREA VARCHAR(64),
  CLUE_AGE VARCHAR(64),
  CLUE_ADDRESS VARCHAR(500),
  ISREPEAT INT,
  CLUE_REMARK VARCHAR(1000),
  MOBILE VARCHAR(64),
  EMAIL VARCHAR(255),
  USERICON VARCHAR(500),
  USERTYPE BIGINT,
  PERFECT INT,
  FROMSIT BIGINT,
  CREATEDATE BIGINT,
  UPDATETIME BIGINT,
  ISUSE INT,
  ISSEND INT,
  DEPTID BIGINT,
  UPDATEUSER VARCHAR(255),
  PRIMARY KEY (ID),
  KEY IDX_CMS_SPREADUSER_TAB_MOBILE (MOBILE),
  KEY IDX_CMS_SPREADUSER_TAB_DEPTID (DEPTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS CMS_SITECOMMENT_TAB (
  ID BIGINT NOT NULL,
  SITEID BIGINT,
  CHANNELID BIGINT,
  INFOID BIGINT,
  STAT INT,
  MEMBERID BIGINT,
  MENBERNAME VARCHAR(255),
  IP VARCHAR(64),
  CONTENT TEXT,
  STARTS INT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITECOMMENT_TAB_INFOID (INFOID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS CMS_SITROLES_TAB (
  ID BIGINT NOT NULL,
  ROLESID BIGINT,
  SITEID BIGINT,
  SITEADMIN INT,
  PRIMARY KEY (ID),
  KEY IDX_CMS_SITROLES_TAB_ROLESID (ROLESID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- admin menu tables

-- The two admin tables the menu rows below go into, exactly as xiaoyao.sql creates them: Spring may
-- run this script before xiaoyao.sql, and whichever runs first creates them. Keep both copies alike.
CREATE TABLE IF NOT EXISTS S_RESOURCES_T (
  ID BIGINT NOT NULL,
  RESOURCENAME VARCHAR(255),
  RPARENTID BIGINT,
  ROOTID BIGINT,
  RESOURCETYPE INT,
  PRIORITYPE INT,
  RESOURCE VARCHAR(500),
  RESOURCELIST VARCHAR(500),
  RESOURCEDESC VARCHAR(1000),
  ENABLED INT,
  RIOCNIMAGE VARCHAR(500),
  OTHERSHOW INT,
  PRIMARY KEY (ID),
  KEY IDX_S_RESOURCES_T_RPARENTID (RPARENTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS S_ROLESRESOURCE_T (
  ID BIGINT NOT NULL,
  ROLEID BIGINT,
  RESOURCEID BIGINT,
  MEID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_S_ROLESRESOURCE_T_ROLEID (ROLEID),
  KEY IDX_S_ROLESRESOURCE_T_RESOURCEID (RESOURCEID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ================================================================ seed rows

-- The portal site: ID 0, OTHERID '0' (the root department), the tree root (PARENTID '-1', as the
-- root department's). Its pages go to <front-path>/site/portal/ (and its index.html also to
-- <front-path>/ and <web-path>/). Template set: <upload-path>/upload/templet/default/default/
-- (index.html, channel.html, info.html, resources/).
INSERT IGNORE INTO CMS_SIT_T (ID, SNAME, SITDOMAIN, SOURCEPATH, ORDERNUM, ISVALID, LOGO, LIMITLOGO, COPYRIGHT,
  RECORDNUMBER, PARENTID, TEMPLETFILENAME, INDEXTEMPLET, KEYWORDS, DESCRIPTION, OTHERID, HOTTEL, QQCODE, DEPTID,
  CREATEUSER, CREATEDATE)
VALUES (0, '门户网站', NULL, 'portal', 0, 0, NULL, NULL, NULL,
  NULL, '-1', 'default', 'default', NULL, NULL, '0', NULL, NULL, 0,
  'admin', UNIX_TIMESTAMP() * 1000);

-- The menu of the site manager. Ids 100 and up (the administration keeps 1 to 99).
-- RESOURCE = the page, RESOURCELIST = the JSON list it loads (left empty when that URL carries a
-- path variable or the page has no list). The pages read the site from the cmsSitOtherid parameter.
INSERT IGNORE INTO S_RESOURCES_T (ID, RESOURCENAME, RPARENTID, ROOTID, RESOURCETYPE, PRIORITYPE, RESOURCE,
  RESOURCELIST, RESOURCEDESC, ENABLED, RIOCNIMAGE, OTHERSHOW) VALUES
(100, '内容管理',     0,   100, 0, 2,  NULL, NULL, '内容管理', 1, NULL, 0),
(101, '站点管理',     100, 100, 1, 1,  '/backstage/cms/Sit/toListSit', '/backstage/cms/Sit/listSit', '站点管理', 1, NULL, 0),
(102, '频道管理',     100, 100, 1, 2,  '/backstage/cms/Sitchannel/toListSitchannel', NULL, '频道管理', 1, NULL, 0),
(103, '信息列表',     100, 100, 1, 3,  '/backstage/cms/Siteinfo/toListSiteinfo', '/backstage/cms/Siteinfo/listSiteinfo', '信息列表', 1, NULL, 0),
(104, '信息管理',     100, 100, 1, 4,  '/backstage/cms/Siteinfo/toManagerSiteinfo', NULL, '按频道管理信息', 1, NULL, 0),
(105, '下拉链接',     100, 100, 1, 5,  '/backstage/cms/Sitelink/showlinkcmobx', '/backstage/cms/Sitelink/listlinkcombox', '下拉列表链接', 1, NULL, 0),
(106, '图片链接',     100, 100, 1, 6,  '/backstage/cms/Sitelink/showlinkimg', '/backstage/cms/Sitelink/listlinkimg', '图片链接', 1, NULL, 0),
(107, '文字链接',     100, 100, 1, 7,  '/backstage/cms/Sitelink/showlinkwords', '/backstage/cms/Sitelink/listlinkwords', '文字链接', 1, NULL, 0),
(108, '下拉链接分类', 100, 100, 1, 8,  '/backstage/cms/Sitelinkcate/showlinkcatecmobx', '/backstage/cms/Sitelinkcate/listlinkcatecombox', '下拉列表链接分类', 1, NULL, 0),
(109, '图片链接分类', 100, 100, 1, 9,  '/backstage/cms/Sitelinkcate/showlinkcateimg', '/backstage/cms/Sitelinkcate/listlinkcateimg', '图片链接分类', 1, NULL, 0),
(110, '文字链接分类', 100, 100, 1, 10, '/backstage/cms/Sitelinkcate/showlinkcatewords', '/backstage/cms/Sitelinkcate/listlinkcatewords', '文字链接分类', 1, NULL, 0),
(111, '推广用户',     100, 100, 1, 11, '/backstage/cms/spreaduserHtml/toList', '/backstage/cms/spreaduser/list', '推广用户（线索）', 1, NULL, 0),
(112, '站点静态化',   100, 100, 1, 12, '/backstage/cms/sitehtml/sithtml', NULL, '生成站点静态页面', 1, NULL, 0),
(113, '频道静态化',   100, 100, 1, 13, '/backstage/cms/sitehtml/channelhtml', NULL, '生成频道静态页面', 1, NULL, 0),
(114, '定时发布',     100, 100, 1, 14, '/backstage/cms/Sittime/showSittime', '/backstage/cms/Sittime/showSittimeDate', '定时生成站点静态页面', 1, NULL, 0);

-- every menu row granted to the super administrator role (role 1, ID = the resource id)
INSERT IGNORE INTO S_ROLESRESOURCE_T (ID, ROLEID, RESOURCEID, MEID) VALUES
(100, 1, 100, NULL),
(101, 1, 101, NULL),
(102, 1, 102, NULL),
(103, 1, 103, NULL),
(104, 1, 104, NULL),
(105, 1, 105, NULL),
(106, 1, 106, NULL),
(107, 1, 107, NULL),
(108, 1, 108, NULL),
(109, 1, 109, NULL),
(110, 1, 110, NULL),
(111, 1, 111, NULL),
(112, 1, 112, NULL),
(113, 1, 113, NULL),
(114, 1, 114, NULL);
