-- Tables and seed rows of the OA set-up (001_cn, cn.priroto.xiaoyao.oa), of the OCR duplicate-picture
-- check (cn.priroto.xiaoyao.ocr, the ocr_* tables at the end) and the menu rows of the workflow,
-- approval and OCR pages.
-- Spring runs this script at every start (spring.sql.init), so every statement must be safe to
-- repeat: tables are created only when missing and seed rows are inserted with fixed ids through
-- INSERT IGNORE, which leaves a row that is already there (and any later edit of it) untouched.
-- Table and column names follow @TableName and @TableField exactly. Ids are BIGINT snowflakes
-- (MyBatis-Plus ASSIGN_ID), so no AUTO_INCREMENT. Dates are Long fields: BIGINT epoch milliseconds.
-- Flowable makes its own ACT_* tables, and the modeler's Liquibase changelog the ACT_DE_* tables:
-- none of them is created here. It runs after the other modules' scripts (spring.sql.init.schema-locations).

-- ---------------------------------------------------------------- candidate groups (approval roles)

-- A candidate group is what a BPMN userTask names in candidateGroups (by ID) and what the modeler's
-- editor-groups offers. DEPTID: the column the entity's query map gives for "listdept".
CREATE TABLE IF NOT EXISTS OA_CANDIDATE_T (
  ID BIGINT NOT NULL,
  CANDIDATENAME VARCHAR(255),
  DEPTID BIGINT,
  PRIMARY KEY (ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- A user link (OA_USERDISTIONARY_T.ID = USERDISID) holding a candidate group.
CREATE TABLE IF NOT EXISTS OA_CANDIDATEUSER_T (
  ID BIGINT NOT NULL,
  CANDIDATEID BIGINT,
  USERDISID BIGINT,
  DEPTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_OA_CANDIDATEUSER_T_CANDIDATEID (CANDIDATEID),
  KEY IDX_OA_CANDIDATEUSER_T_USERDISID (USERDISID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- A user linked to a store (DEPTID_DIS, the tenant id the user-dictionary pages pick) and to a
-- system department (DEPTID). USERTYPE 0 = front staff (every approval node), 1 = back office.
CREATE TABLE IF NOT EXISTS OA_USERDISTIONARY_T (
  ID BIGINT NOT NULL,
  DEPTID_DIS BIGINT,
  DEPTID BIGINT,
  USERID BIGINT,
  USERTYPE INT,
  PRIMARY KEY (ID),
  KEY IDX_OA_USERDISTIONARY_T_USERID (USERID),
  KEY IDX_OA_USERDISTIONARY_T_DEPTID_DIS (DEPTID_DIS)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- process categories

-- CATEGORY = the category of the Flowable process definition (its BPMN targetNamespace);
-- SERVICENAME = the Spring bean (an IFormCustomService) that keeps the form of this category;
-- PROCESSDEFINITIONID = the bound process definition. BUILTFORM 0 local data, 1 Flowable form,
-- 3 external form, 4 other. HAVEUSE 0 off, 1 on.
CREATE TABLE IF NOT EXISTS OA_CATEGORY_T (
  ID BIGINT NOT NULL,
  CATEGORYNAME VARCHAR(255),
  CATEGORY VARCHAR(255),
  SERVICENAME VARCHAR(255),
  BUILTFORM INT,
  FORMURL VARCHAR(500),
  FORMDETAIL TEXT,
  HAVEUSE INT,
  FORMTYPE VARCHAR(255),
  PROCESSDEFINITIONID VARCHAR(255),
  FORMNO INT,
  CREATEUSER VARCHAR(255),
  CREATEDATE BIGINT,
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  DEPTID BIGINT,
  TENANTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_OA_CATEGORY_T_CATEGORY (CATEGORY)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- per form: approvers, final judges, viewers, cc

-- users who approved a form (FORMID = the form's id). DEPTID: the column of "listdept".
CREATE TABLE IF NOT EXISTS OA_USERAPPROVE_T (
  ID BIGINT NOT NULL,
  USERID BIGINT,
  FORMID BIGINT,
  DEPTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_OA_USERAPPROVE_T_USERID (USERID),
  KEY IDX_OA_USERAPPROVE_T_FORMID (FORMID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the assignee of a form's final-judgment task
CREATE TABLE IF NOT EXISTS OA_USERFINAL_T (
  ID BIGINT NOT NULL,
  USERID BIGINT,
  FORMID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_OA_USERFINAL_T_USERID (USERID),
  KEY IDX_OA_USERFINAL_T_FORMID (FORMID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a form an assignee has not viewed yet
CREATE TABLE IF NOT EXISTS OA_USERVIEWAPPROE_T (
  ID BIGINT NOT NULL,
  USERID BIGINT,
  FORMID BIGINT,
  TENANTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_OA_USERVIEWAPPROE_T_USERID (USERID),
  KEY IDX_OA_USERVIEWAPPROE_T_FORMID (FORMID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a form copied (cc) to a user
CREATE TABLE IF NOT EXISTS OA_FLOWABLECC_T (
  ID BIGINT NOT NULL,
  USERID BIGINT,
  FORMID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_OA_FLOWABLECC_T_USERID (USERID),
  KEY IDX_OA_FLOWABLECC_T_FORMID (FORMID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- admin menu rows

-- The menu rows below go into the admin tables of xiaoyao.sql, which runs first (spring.sql.init.schema-locations).

-- ================================================================ seed rows

-- The candidate groups. No page or endpoint creates them (CandidateController only lists them and
-- clears their cache), so these are the groups the modeler's editor-groups, the user-dictionary
-- pages and the BPMN candidateGroups (by ID) start from. Rows are added or renamed in the table.
INSERT IGNORE INTO OA_CANDIDATE_T (ID, CANDIDATENAME, DEPTID) VALUES
(1, '店长', 0),
(2, '部门负责人', 0),
(3, '财务', 0),
(4, '终审', 0);

-- The process category of the OCR duplicate-picture check: its form bean is taskchildPictureService
-- (TaskchildPictureServiceImpl), the only IFormCustomService. Its process is
-- processes/ocrPictureCheck.bpmn20.xml, whose targetNamespace (the definition's category) equals
-- CATEGORY. createorder starts the definition whose id PROCESSDEFINITIONID holds; that id is made
-- at deploy, so cn.priroto.xiaoyao.ocr.config.OcrProcessBinding writes the latest ocrPictureCheck
-- definition here at every start, unless the row was bound by hand (/backstage/oa/category/update)
-- to a definition of another key. The category page's save and edit keep the binding as it is.
INSERT IGNORE INTO OA_CATEGORY_T (ID, CATEGORYNAME, CATEGORY, SERVICENAME, BUILTFORM, FORMURL, FORMDETAIL,
  HAVEUSE, FORMTYPE, PROCESSDEFINITIONID, FORMNO, CREATEUSER, CREATEDATE, DEPTID, TENANTID)
VALUES (1, '图片查重审批', 'OCR_PICTURE', 'taskchildPictureService', 0, NULL, '图片查重工单的审批',
  1, 'OCR', NULL, 1, 'admin', UNIX_TIMESTAMP() * 1000, 0, NULL);

-- The menu of the workflow part. Ids from 200 are kept for it. The candidate groups have no page
-- of their own (CandidateController answers JSON only); the user-dictionary page lists and clears them.
-- RESOURCE = the page, RESOURCELIST = the JSON list it loads.
INSERT IGNORE INTO S_RESOURCES_T (ID, RESOURCENAME, RPARENTID, ROOTID, RESOURCETYPE, PRIORITYPE, RESOURCE,
  RESOURCELIST, RESOURCEDESC, ENABLED, RIOCNIMAGE, OTHERSHOW) VALUES
(200, '流程管理', 0,   200, 0, 3, NULL, NULL, '流程管理', 1, NULL, 0),
(201, '流程定义', 200, 200, 1, 1, '/flow/definitionhtml/tolist', '/flow/definition/list', '流程定义：部署、挂起与激活、删除', 1, NULL, 0),
(202, '流程类型', 200, 200, 1, 2, '/backstage/oa/categoryHtml/toList', '/backstage/oa/category/list', '流程类型与所绑定的流程定义', 1, NULL, 0),
(203, '审批人员', 200, 200, 1, 3, '/backstage/oa/userdistionaryHtml/toList', '/backstage/oa/userdistionary/list', '审批人员的店面、部门与候选组', 1, NULL, 0);

-- every menu row granted to the super administrator role (role 1, ID = the resource id)
INSERT IGNORE INTO S_ROLESRESOURCE_T (ID, ROLEID, RESOURCEID, MEID) VALUES
(200, 1, 200, NULL),
(201, 1, 201, NULL),
(202, 1, 202, NULL),
(203, 1, 203, NULL);

-- ================================================================ OCR: the duplicate-picture check (cn.priroto.xiaoyao.ocr)

-- Table names are lower case as the OCR entities' @TableName write them (MariaDB here compares
-- table names case-sensitively); column names are as their @TableField write them (columns are
-- never case-sensitive). Two kinds of extra column serve the entities' `query` maps, which turn a
-- search_<name> request field, or the role scope "listdept", into a column name:
--  * DEPTID, a plain nullable column, where a map sends "listdept" to "deptid" (as in the OA tables);
--  * a VIRTUAL generated copy where a map names a mapped column under another spelling, e.g.
--    ocr_picture's map sends create_time to "createTime" while the column is create_time. The copy
--    holds no data of its own and always equals its source, so a filter on either name gives the
--    same rows; MyBatis-Plus never writes these copies (they are no entity's @TableField).
-- Ids are MyBatis-Plus snowflakes (BIGINT, no AUTO_INCREMENT); times are BIGINT epoch milliseconds.

-- ---------------------------------------------------------------- pictures and their child rows

-- A picture handed in for the check. taskstatus '0' = not yet in a check, '1' = checked (createorder
-- reads it for every picture, so it is never NULL); categoryid = OA_CATEGORY_T.ID, the process
-- category the picture's check runs under (a picture without one is skipped by createorder);
-- taskchildpictureid = its task-child (ocr_taskchild_picture.ID) once checked.
CREATE TABLE IF NOT EXISTS ocr_picture (
  ID BIGINT NOT NULL,
  create_by VARCHAR(255),
  create_time BIGINT,
  update_by VARCHAR(255),
  update_time BIGINT,
  classificationid VARCHAR(255),
  pictureclassid VARCHAR(255),
  pictureclassscores VARCHAR(255),
  iztrueorfalse INT,
  judgeid BIGINT,
  judgedesc VARCHAR(255),
  tenant_id BIGINT,
  tenantstatus VARCHAR(255),
  plantCode VARCHAR(255),
  tenantname VARCHAR(255),
  pictureid VARCHAR(255),
  picturename VARCHAR(255),
  imgName VARCHAR(255),
  imgUrl VARCHAR(1000),
  picturestatus VARCHAR(255),
  projectId VARCHAR(255),
  projectIdName VARCHAR(255),
  projectstatus VARCHAR(255),
  planId VARCHAR(255),
  planName VARCHAR(255),
  planstatus VARCHAR(255),
  planchildid VARCHAR(255),
  planchildname VARCHAR(255),
  planchildstatus VARCHAR(255),
  upTime BIGINT,
  genTime BIGINT,
  space VARCHAR(255),
  source VARCHAR(255),
  upHead TEXT,
  upuserid VARCHAR(255),
  upName VARCHAR(255),
  releaseArea VARCHAR(255),
  releaseProvince VARCHAR(255),
  remark TEXT,
  taskName VARCHAR(255),
  taskstatus VARCHAR(8) NOT NULL DEFAULT '0',
  work_status VARCHAR(8),
  categoryid BIGINT,
  taskchildpictureid VARCHAR(255),
  field1 VARCHAR(255),
  field2 VARCHAR(255),
  field3 VARCHAR(255),
  field4 VARCHAR(255),
  field5 VARCHAR(255),
  field6 VARCHAR(255),
  field7 VARCHAR(255),
  field8 TEXT,
  field9 VARCHAR(255),
  field10 VARCHAR(255),
  field11 BIGINT,
  field12 VARCHAR(255),
  field13 VARCHAR(255),
  field14 VARCHAR(255),
  field15 VARCHAR(255),
  field16 VARCHAR(255),
  field17 VARCHAR(255),
  field18 VARCHAR(255),
  createBy VARCHAR(255) AS (create_by) VIRTUAL,
  createTime BIGINT AS (create_time) VIRTUAL,
  updateBy VARCHAR(255) AS (update_by) VIRTUAL,
  updateTime BIGINT AS (update_time) VIRTUAL,
  tenantId BIGINT AS (tenant_id) VIRTUAL,
  workStatus VARCHAR(8) AS (work_status) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_picture_tenant_id (tenant_id, taskstatus),
  KEY IDX_ocr_picture_create_time (create_time),
  KEY IDX_ocr_picture_categoryid (categoryid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- notes on a picture (pictureid = ocr_picture.ID)
CREATE TABLE IF NOT EXISTS ocr_picture_notes (
  ID BIGINT NOT NULL,
  pictureid BIGINT,
  create_time BIGINT,
  update_time BIGINT,
  notes TEXT,
  imgName VARCHAR(500),
  imgUrl VARCHAR(1000),
  upTime BIGINT,
  genTime BIGINT,
  space VARCHAR(255),
  source VARCHAR(255),
  upHead VARCHAR(1000),
  upName VARCHAR(255),
  releaseArea VARCHAR(500),
  classificationid BIGINT,
  pictureclassid BIGINT,
  DEPTID BIGINT,
  createTime BIGINT AS (create_time) VIRTUAL,
  updateTime BIGINT AS (update_time) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_picture_notes_pictureid (pictureid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- jobs on a picture (pictureid = ocr_picture.ID)
CREATE TABLE IF NOT EXISTS ocr_picturejob (
  ID BIGINT NOT NULL,
  pictureid BIGINT,
  jobnotes TEXT,
  DEPTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_ocr_picturejob_pictureid (pictureid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- the check: packages and task-children

-- One run of createorder (a "package"): searchtimes = the time window chosen, pictureno = pictures read.
CREATE TABLE IF NOT EXISTS ocr_packagetask (
  ID BIGINT NOT NULL,
  create_by VARCHAR(255),
  create_time BIGINT,
  update_by VARCHAR(255),
  update_time BIGINT,
  tenant_id BIGINT,
  packagename VARCHAR(255),
  pictureno INT,
  similaritys VARCHAR(255),
  searchtimes VARCHAR(255),
  DEPTID BIGINT,
  createBy VARCHAR(255) AS (create_by) VIRTUAL,
  createTime BIGINT AS (create_time) VIRTUAL,
  updateBy VARCHAR(255) AS (update_by) VIRTUAL,
  updateTime BIGINT AS (update_time) VIRTUAL,
  tenantId BIGINT AS (tenant_id) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_packagetask_tenant_id (tenant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- A task-child: one picture of a package, its compared pictures and scores, and the approval form
-- of its process (the form of category SERVICENAME taskchildPictureService). OCPICTUREID and
-- PICTURERESULT are comma lists in the same order (compared picture ids, their similarity 0-100);
-- PICTURECOMPARE the ids of the compared pictures not yet checked. STATES 1 not submitted,
-- 2 in approval, 3 approved, 5 refused (SystemConstantsOa). ASSIGNEE may be a comma list of login
-- names. HAVEPOINTS 1 = a compared picture scored exactly 100.
-- IZCLOSE and TASKTYPE are no entity field: /ocr/ocrPicture/listorder filters on them (izClose
-- 0 closed / 1 open, tasktype 1-4 as the endpoint documents). IZCLOSE starts open and /closeorder
-- sets it to 0; TASKTYPE follows STATES (1 not submitted -> 1 待审批, 2 -> 2 审批中,
-- 3 approved -> 3 合格, 5 refused -> 4 不合格).
CREATE TABLE IF NOT EXISTS ocr_taskchild_picture (
  ID BIGINT NOT NULL,
  OCPICTUREID TEXT,
  PICTURERESULT TEXT,
  PICTURECOMPARE TEXT,
  DEPTID VARCHAR(255),
  TENANTID BIGINT,
  PACKAGEID BIGINT,
  PICTUREID BIGINT,
  CATEGORY VARCHAR(255),
  CATEGORYID BIGINT,
  SPECIFICATION VARCHAR(1000),
  BUESSINESSNO VARCHAR(255),
  STATES INT,
  PROCESSINSTANCEID VARCHAR(64),
  PROCESSDEFINITIONID VARCHAR(255),
  DEPLOYMENTID VARCHAR(64),
  ASSIGNEENAME VARCHAR(2000),
  ASSIGNEE VARCHAR(2000),
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  FILEANNEX VARCHAR(1000),
  GUIDANG INT,
  CREATEUSER VARCHAR(255),
  CREATEUSERNAME VARCHAR(255),
  CREATEDATE BIGINT,
  USERID BIGINT,
  USERNAME VARCHAR(255),
  FROMTASKID VARCHAR(1000),
  FROMTASKNAME VARCHAR(500),
  FROMUSERID VARCHAR(255),
  FROMPROJECTID VARCHAR(255),
  FROMPLANID VARCHAR(255),
  FROMUPTIME BIGINT,
  FROMSOURCEID VARCHAR(500),
  HAVEPOINTS INT,
  IZCLOSE VARCHAR(8) DEFAULT '1',
  TASKTYPE VARCHAR(8) AS (CASE STATES WHEN 1 THEN '1' WHEN 2 THEN '2' WHEN 3 THEN '3' WHEN 5 THEN '4' END) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_taskchild_picture_PACKAGEID (PACKAGEID),
  KEY IDX_ocr_taskchild_picture_TENANTID (TENANTID, CREATEUSER),
  KEY IDX_ocr_taskchild_picture_PICTUREID (PICTUREID),
  KEY IDX_ocr_taskchild_picture_PROCESSINSTANCEID (PROCESSINSTANCEID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------- the records of the check

-- picture classes: a tree (PID 0 = root, HASCHILD)
CREATE TABLE IF NOT EXISTS ocr_pictureclass (
  ID BIGINT NOT NULL,
  CREATEBY VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEBY VARCHAR(255),
  UPDATETIME BIGINT,
  TENANTID BIGINT,
  PID BIGINT,
  HASCHILD VARCHAR(8),
  CLASSNAME VARCHAR(255),
  REORDER INT,
  PRIMARY KEY (ID),
  KEY IDX_ocr_pictureclass_TENANTID (TENANTID),
  KEY IDX_ocr_pictureclass_PID (PID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- picture types
CREATE TABLE IF NOT EXISTS ocr_picturetype (
  ID BIGINT NOT NULL,
  CREATEBY VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEBY VARCHAR(255),
  UPDATETIME BIGINT,
  TENANTID BIGINT,
  PID BIGINT,
  HASCHILD VARCHAR(8),
  TYPENAME VARCHAR(255),
  REORDER INT,
  PRIMARY KEY (ID),
  KEY IDX_ocr_picturetype_TENANTID (TENANTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- plans
CREATE TABLE IF NOT EXISTS ocr_plan (
  ID BIGINT NOT NULL,
  CREATEBY VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEBY VARCHAR(255),
  UPDATETIME BIGINT,
  TENANTID BIGINT,
  SOURCEPLANID VARCHAR(255),
  PLANNAME VARCHAR(500),
  REORDER INT,
  PRIMARY KEY (ID),
  KEY IDX_ocr_plan_TENANTID (TENANTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- areas (cities). OcrArea's query map names PID, has_child and typename, which no OcrArea field
-- holds (the map matches ocr_picturetype's): they stay plain empty columns so that such a filter
-- runs and finds nothing; tenant_id is a copy of TENANTID.
CREATE TABLE IF NOT EXISTS ocr_area (
  ID BIGINT NOT NULL,
  CREATEBY VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEBY VARCHAR(255),
  UPDATETIME BIGINT,
  TENANTID BIGINT,
  PROVINCEID BIGINT,
  CITYNAME VARCHAR(255),
  REORDER INT,
  DEPTID BIGINT,
  PID BIGINT,
  has_child VARCHAR(8),
  typename VARCHAR(255),
  tenant_id BIGINT AS (TENANTID) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_area_TENANTID (TENANTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- upload users (the people who hand pictures in)
CREATE TABLE IF NOT EXISTS ocr_upuser (
  ID BIGINT NOT NULL,
  create_by VARCHAR(255),
  create_time BIGINT,
  update_by VARCHAR(255),
  update_time BIGINT,
  tenant_id BIGINT,
  upuserid VARCHAR(255),
  upname VARCHAR(255),
  DEPTID BIGINT,
  createBy VARCHAR(255) AS (create_by) VIRTUAL,
  createTime BIGINT AS (create_time) VIRTUAL,
  updateBy VARCHAR(255) AS (update_by) VIRTUAL,
  updateTime BIGINT AS (update_time) VIRTUAL,
  tenantId BIGINT AS (tenant_id) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_upuser_tenant_id (tenant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- a user's saved searches (IZTOP 1 = pinned) and their conditions
CREATE TABLE IF NOT EXISTS ocr_usersearch (
  ID BIGINT NOT NULL,
  CREATEBY VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEBY VARCHAR(255),
  UPDATETIME BIGINT,
  TENANTID BIGINT,
  USERID BIGINT,
  SEARCHNAME VARCHAR(255),
  REORDER INT,
  IZTOP INT DEFAULT 0,
  PRIMARY KEY (ID),
  KEY IDX_ocr_usersearch_USERID (USERID, TENANTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ocr_usersearchchild (
  ID BIGINT NOT NULL,
  usersearchid BIGINT,
  searchfield VARCHAR(255),
  searchtype VARCHAR(255),
  searchvalue VARCHAR(1000),
  DEPTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_ocr_usersearchchild_usersearchid (usersearchid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the search manager: per user (create_by = login name) and tenant, the comma list of the
-- configuration switches (OcrConfiguration property names, e.g. izshow,izyear) that stay on
CREATE TABLE IF NOT EXISTS ocr_searchmanager (
  ID BIGINT NOT NULL,
  create_by VARCHAR(255),
  create_time BIGINT,
  tenant_id BIGINT,
  searchcount VARCHAR(2000),
  DEPTID BIGINT,
  createBy VARCHAR(255) AS (create_by) VIRTUAL,
  createTime BIGINT AS (create_time) VIRTUAL,
  tenantId BIGINT AS (tenant_id) VIRTUAL,
  PRIMARY KEY (ID),
  KEY IDX_ocr_searchmanager_create_by (create_by, tenant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- one personal note per user (CREATEUSER = login name) and tenant
CREATE TABLE IF NOT EXISTS ocr_booknote (
  ID BIGINT NOT NULL,
  TENANTID BIGINT,
  NOTECONTENT TEXT,
  CREATEUSER VARCHAR(255),
  CREATEDATE BIGINT,
  UPDATEUSER VARCHAR(255),
  UPDATETIME BIGINT,
  DEPTID BIGINT,
  PRIMARY KEY (ID),
  KEY IDX_ocr_booknote_CREATEUSER (CREATEUSER, TENANTID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- The switches of the OCR screens (Y = show the control, N = hide it) and the similarity range.
-- The code reads the first row only. OcrConfiguration.format compares every switch with equals, so
-- none may be NULL.
CREATE TABLE IF NOT EXISTS ocr_configuration (
  ID BIGINT NOT NULL,
  CREATEBY VARCHAR(255),
  CREATETIME BIGINT,
  UPDATEBY VARCHAR(255),
  UPDATETIME BIGINT,
  IZSHOW VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZSIMILARITY VARCHAR(8) NOT NULL DEFAULT 'Y',
  SIMILARITYSTART INT,
  SIMILARITYEND INT,
  IZYEAR VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZPICTURETYPE VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZUPLOAD VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZSEARCH VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZSEARCHMANAGER VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZDESC VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZUPUSER VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZPLAN VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZPROJECT VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZCUSTOMTYPE VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZCUSTOMLEVEL VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZCUSTOMNAME VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZPROJECTTYPE VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZTASKRROM VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZTASKSTATUS VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZVISITPRO VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZVISITCITY VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZFIRM VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZPRODUCTNAME VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZIMGDOWNLOAD VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZFILED2 VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZFIELD6 VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZFIELD3 VARCHAR(8) NOT NULL DEFAULT 'Y',
  IZFIELD17 VARCHAR(8) NOT NULL DEFAULT 'Y',
  PRIMARY KEY (ID)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ================================================================ OCR seed rows

-- The one configuration row (getConfiguration, getdata and the configuration page read the first
-- row; /edit changes it): every control shown, the similarity filter over the whole 0-100 range.
INSERT IGNORE INTO ocr_configuration (ID, CREATEBY, CREATETIME, IZSHOW, IZSIMILARITY, SIMILARITYSTART,
  SIMILARITYEND, IZYEAR, IZPICTURETYPE, IZUPLOAD, IZSEARCH, IZSEARCHMANAGER, IZDESC, IZUPUSER, IZPLAN,
  IZPROJECT, IZCUSTOMTYPE, IZCUSTOMLEVEL, IZCUSTOMNAME, IZPROJECTTYPE, IZTASKRROM, IZTASKSTATUS,
  IZVISITPRO, IZVISITCITY, IZFIRM, IZPRODUCTNAME, IZIMGDOWNLOAD, IZFILED2, IZFIELD6, IZFIELD3, IZFIELD17)
VALUES (1, 'admin', UNIX_TIMESTAMP() * 1000, 'Y', 'Y', 0,
  100, 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y',
  'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y',
  'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y', 'Y');

-- The menu of the OCR part and of the approval pages. Ids from 300 are kept for them. One row per
-- page entry point (the toList of each OCR *Html controller, and the /flow/definitionhtml pages
-- other than tolist, which is row 201, and print, which needs a processInstanceId and is opened
-- from a list). The OCR pictures themselves (/ocr/ocrPicture) and the package tasks, user searches,
-- search manager, upload users and book notes answer JSON only and have no page controller.
-- RESOURCE = the page, RESOURCELIST = the JSON list it loads.
INSERT IGNORE INTO S_RESOURCES_T (ID, RESOURCENAME, RPARENTID, ROOTID, RESOURCETYPE, PRIORITYPE, RESOURCE,
  RESOURCELIST, RESOURCEDESC, ENABLED, RIOCNIMAGE, OTHERSHOW) VALUES
(300, '图片查重', 0,   300, 0, 4, NULL, NULL, '图片查重', 1, NULL, 0),
(301, '查重工单', 300, 300, 1, 1, '/backstage/jifen/ocrtaskchildpictureHtml/toList', '/backstage/jifen/ocrtaskchildpicture/list', '查重工单：每张图片的比对结果与审批', 1, NULL, 0),
(302, '图片任务', 300, 300, 1, 2, '/backstage/jifen/ocrpicturejobHtml/toList', '/backstage/jifen/ocrpicturejob/list', '图片的任务记录', 1, NULL, 0),
(303, '图片备注', 300, 300, 1, 3, '/backstage/jifen/ocrpicturenotesHtml/toList', '/backstage/jifen/ocrpicturenotes/list', '图片的备注记录', 1, NULL, 0),
(304, '图片分类', 300, 300, 1, 4, '/backstage/oa/ocrpictureclassHtml/toList', '/ocr/ocrPictureclass/list', '图片分类（树）', 1, NULL, 0),
(305, '图片类型', 300, 300, 1, 5, '/backstage/oa/ocrpicturetypeHtml/toList', '/ocr/ocrPicturetype/list', '图片类型', 1, NULL, 0),
(306, '计划',     300, 300, 1, 6, '/backstage/oa/ocrplanHtml/toList', '/ocr/ocrPlan/list', '计划', 1, NULL, 0),
(307, '地区',     300, 300, 1, 7, '/backstage/oa/ocrareaHtml/toList', '/ocr/ocrarea/list', '地区（城市）', 1, NULL, 0),
(308, '查重配置', 300, 300, 1, 8, '/backstage/oa/ocrconfigurationHtml/toList', '/ocr/ocrConfiguration/list', '查重页面的开关与相似度范围', 1, NULL, 0),
(310, '我的审批', 0,   310, 0, 5, NULL, NULL, '我的审批', 1, NULL, 0),
(311, '待办任务', 310, 310, 1, 1, '/flow/definitionhtml/toToDoTask', '/flow/task/listdata', '待我审批的表单', 1, NULL, 0),
(312, '已办任务', 310, 310, 1, 2, '/flow/definitionhtml/tofinishedList', '/flow/task/finishedList', '我审批过的表单', 1, NULL, 0),
(313, '抄送我的', 310, 310, 1, 3, '/flow/definitionhtml/toMylistcc', '/flow/task/mylistcc', '抄送给我的表单', 1, NULL, 0),
(314, '发起流程', 310, 310, 1, 4, '/flow/definitionhtml/tostart', '/flow/definition/latestList', '可发起的流程（各流程的最新版本）', 1, NULL, 0),
(315, '流程表单', 310, 310, 1, 5, '/flow/definitionhtml/toformlist', '/backstage/oa/category/list', '流程类型及其表单', 1, NULL, 0),
(316, '我的申请', 310, 310, 1, 6, '/flow/definitionhtml/toDataList', '/flow/task/listdata', '我发起的表单', 1, NULL, 0);

-- every OCR and approval menu row granted to the super administrator role (role 1, ID = the resource id)
INSERT IGNORE INTO S_ROLESRESOURCE_T (ID, ROLEID, RESOURCEID, MEID) VALUES
(300, 1, 300, NULL),
(301, 1, 301, NULL),
(302, 1, 302, NULL),
(303, 1, 303, NULL),
(304, 1, 304, NULL),
(305, 1, 305, NULL),
(306, 1, 306, NULL),
(307, 1, 307, NULL),
(308, 1, 308, NULL),
(310, 1, 310, NULL),
(311, 1, 311, NULL),
(312, 1, 312, NULL),
(313, 1, 313, NULL),
(314, 1, 314, NULL),
(315, 1, 315, NULL),
(316, 1, 316, NULL);
