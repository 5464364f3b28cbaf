-- Stand-in for the MRC tool's Oracle schema (MariaDB, sql_mode=ORACLE, lower_case_table_names=1).
-- pdm_*: the two domains' commonspaces, as far as the procedures and the tool read them.
-- mrc*: the mapping of the two domains and the tables the procedures fill and the tool reads.
SET sql_mode=ORACLE;
DROP VIEW IF EXISTS pdm_productitem;
DROP TABLE IF EXISTS pdm_domain, pdm_folder, pdm_item, pdm_piv, mrcdomains, mrcfolderrule, mrcbranches,
	mrcequalpiv, mrcunequalpiv, mrcconflicts;

CREATE TABLE pdm_domain (domainid INT PRIMARY KEY, domname VARCHAR2(80) NOT NULL);
-- the folders of each domain's commonspace, paths separated by '/'
CREATE TABLE pdm_folder (folid INT PRIMARY KEY, folpath VARCHAR2(255) NOT NULL, domainid INT NOT NULL);
-- each domain's objects and the folder they are in there
CREATE TABLE pdm_item (domainid INT NOT NULL, piname VARCHAR2(255) NOT NULL, folid INT NOT NULL,
	PRIMARY KEY (domainid, piname));
-- each domain's versions of its objects; checksum stands for the version's content
CREATE TABLE pdm_piv (domainid INT NOT NULL, piname VARCHAR2(255) NOT NULL, branchname VARCHAR2(80) NOT NULL,
	revision VARCHAR2(20) NOT NULL, version INT NOT NULL, checksum VARCHAR2(64), isreplica INT DEFAULT 0 NOT NULL,
	PRIMARY KEY (domainid, piname, branchname, revision, version));

-- one row: the left-hand (this) domain, the right-hand domain and the step reached (1 to 5)
CREATE TABLE mrcdomains (state INT NOT NULL, lhdomain INT NOT NULL, rhdomain INT NOT NULL);
-- the objects of this (left-hand) domain
CREATE VIEW pdm_productitem AS
	SELECT i.piname, i.folid FROM pdm_item i, mrcdomains d WHERE i.domainid = d.lhdomain;

CREATE TABLE mrcfolderrule (frid INT AUTO_INCREMENT PRIMARY KEY, folid INT NOT NULL, fullpath VARCHAR2(255) NOT NULL,
	domainid INT NOT NULL, isowner INT DEFAULT 0 NOT NULL, isrecursive INT DEFAULT 0 NOT NULL);
-- status: -2 owned by ownerdomain, -1 both, 0 none
CREATE TABLE mrcbranches (mrcbrid INT AUTO_INCREMENT PRIMARY KEY, piname VARCHAR2(255) NOT NULL,
	branchname VARCHAR2(80) NOT NULL, lhfolid INT NOT NULL, rhfolid INT NOT NULL, ownerdomain INT, status INT NOT NULL);
-- versions found in both domains
CREATE TABLE mrcequalpiv (mrcequalpivid INT AUTO_INCREMENT PRIMARY KEY, mrcbrid INT NOT NULL,
	lhpivrevision VARCHAR2(20), lhpivversion INT);
-- versions found in one domain only (reason 1)
CREATE TABLE mrcunequalpiv (mrcbrid INT NOT NULL, pivrevision VARCHAR2(20), pivversion INT, domainid INT NOT NULL,
	reason INT NOT NULL);
-- conflictid is the kind of conflict (message Conflict.<id>)
CREATE TABLE mrcconflicts (conflictid INT NOT NULL, mrcequalpivid INT, mrcbrid INT NOT NULL);
