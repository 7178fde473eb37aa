-- Tables and seed rows of the OA set-up (001_cn, cn.priroto.xiaoyao.oa) and the menu rows of the
-- workflow pages. The OCR tables (ocr_*) are not here yet.
-- Spring runs this script at every start (spring.sql.init), so every statement must be safe to
-- repeat: tables are created only when missing and seed rows are inserted with fixed ids through
-- INSERT IGNORE, which leaves a row that is already there (and any later edit of it) untouched.
-- Table and column names follow @TableName and @TableField exactly. Ids are BIGINT snowflakes
-- (MyBatis-Plus ASSIGN_ID), so no AUTO_INCREMENT. Dates are Long fields: BIGINT epoch milliseconds.
-- Flowable makes its own ACT_* tables, and the modeler's Liquibase changelog the ACT_DE_* tables:
-- none of them is created here. The scripts of the modules may run in any order: nothing here reads
-- rows of another script, and the two admin tables the menu rows go into are created here too.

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

-- ---------------------------------------------------------------- admin menu tables

-- The two admin tables the menu rows below go into, exactly as xiaoyao.sql creates them: Spring may
-- run this script before xiaoyao.sql, and whichever runs first creates them. Keep the copies alike.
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

-- The candidate groups. No page or endpoint creates them (CandidateController only lists them and
-- clears their cache), so these are the groups the modeler's editor-groups, the user-dictionary
-- pages and the BPMN candidateGroups (by ID) start from. Rows are added or renamed in the table.
INSERT IGNORE INTO OA_CANDIDATE_T (ID, CANDIDATENAME, DEPTID) VALUES
(1, '店长', 0),
(2, '部门负责人', 0),
(3, '财务', 0),
(4, '终审', 0);

-- The process category of the OCR duplicate-picture check: its form bean is taskchildPictureService
-- (TaskchildPictureServiceImpl), the only IFormCustomService. Its process definition is bound on the
-- category page after the BPMN is deployed (/backstage/oa/category/update); that BPMN's
-- targetNamespace must equal CATEGORY. The page's save and edit send no definition and keep the
-- binding as it is; only /update binds one.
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
