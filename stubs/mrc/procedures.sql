-- Stand-ins for the server-side packages that the MRC tool calls (MariaDB, sql_mode=ORACLE), written from their
-- callers. The status procedures return 0, or n > 0 with msg holding the comma-separated arguments of Err.<n>.
-- mrcdomains.state: 1 rules reset, 2 branches found, 3 folder rules applied, 4 versions verified, 5 marked.
SET sql_mode=ORACLE;
DELIMITER $$

CREATE OR REPLACE PACKAGE mrchelper AS
	PROCEDURE pdmsp_find_dblinks;
END;
$$
CREATE OR REPLACE PACKAGE BODY mrchelper AS
	-- both domains live in this one database, so there is no link to look up
	PROCEDURE pdmsp_find_dblinks AS
	BEGIN
		NULL;
	END;
END;
$$

CREATE OR REPLACE PACKAGE pdmsp_mrcfind_pkg AS
	PROCEDURE pdmsp_fill_folownertable(p_status IN OUT INT, p_msg OUT VARCHAR2);
	PROCEDURE pdmsp_reset_folownertable(p_status IN OUT INT, p_msg OUT VARCHAR2);
	PROCEDURE pdmsp_find_mrcbranches(p_status IN OUT INT, p_msg OUT VARCHAR2);
	PROCEDURE pdmsp_applyfolderrules(p_status IN OUT INT, p_msg OUT VARCHAR2);
	PROCEDURE pdmsp_dom_isowner(p_domid IN OUT INT, p_isowner OUT INT, p_err OUT INT);
	PROCEDURE pdmsp_applyobjectrule(p_domid IN OUT INT, p_name IN OUT VARCHAR2, p_err OUT INT, p_msg OUT VARCHAR2);
END;
$$
CREATE OR REPLACE PACKAGE BODY pdmsp_mrcfind_pkg AS
	-- a rule (not owner, not recursive) for each folder of the two domains that has none yet
	PROCEDURE pdmsp_fill_folownertable(p_status IN OUT INT, p_msg OUT VARCHAR2) AS
	BEGIN
		INSERT INTO mrcfolderrule (folid, fullpath, domainid)
			SELECT f.folid, f.folpath, f.domainid FROM pdm_folder f, mrcdomains d
			WHERE f.domainid IN (d.lhdomain, d.rhdomain)
			AND NOT EXISTS (SELECT 1 FROM mrcfolderrule r WHERE r.folid = f.folid)
			ORDER BY f.domainid, f.folpath;
		p_status := 0;
	END;

	PROCEDURE pdmsp_reset_folownertable(p_status IN OUT INT, p_msg OUT VARCHAR2) AS
	BEGIN
		pdmsp_fill_folownertable(p_status, p_msg);
		UPDATE mrcfolderrule SET isowner = 0, isrecursive = 0;
		UPDATE mrcdomains SET state = 1;
	END;

	-- a row for each branch that both domains hold, with its folder on each side; no owner yet
	PROCEDURE pdmsp_find_mrcbranches(p_status IN OUT INT, p_msg OUT VARCHAR2) AS
	BEGIN
		DELETE FROM mrcconflicts;
		DELETE FROM mrcequalpiv;
		DELETE FROM mrcunequalpiv;
		DELETE FROM mrcbranches;
		INSERT INTO mrcbranches (piname, branchname, lhfolid, rhfolid, status)
			SELECT DISTINCT li.piname, lv.branchname, li.folid, ri.folid, 0
			FROM mrcdomains d, pdm_item li, pdm_item ri, pdm_piv lv, pdm_piv rv
			WHERE li.domainid = d.lhdomain AND ri.domainid = d.rhdomain AND ri.piname = li.piname
			AND lv.domainid = li.domainid AND lv.piname = li.piname
			AND rv.domainid = ri.domainid AND rv.piname = ri.piname AND rv.branchname = lv.branchname
			ORDER BY li.piname, lv.branchname;
		UPDATE mrcdomains SET state = 2;
		p_status := 0;
	END;

	-- the owner is the domain whose folder rule says owner: one side -2, both sides -1, neither 0
	PROCEDURE pdmsp_applyfolderrules(p_status IN OUT INT, p_msg OUT VARCHAR2) AS
	BEGIN
		UPDATE mrcbranches b SET ownerdomain = (
			SELECT CASE WHEN l.isowner = 1 AND r.isowner = 0 THEN d.lhdomain
				WHEN l.isowner = 0 AND r.isowner = 1 THEN d.rhdomain END
			FROM mrcfolderrule l, mrcfolderrule r, mrcdomains d WHERE l.folid = b.lhfolid AND r.folid = b.rhfolid);
		UPDATE mrcbranches b SET status = CASE WHEN b.ownerdomain IS NOT NULL THEN -2
			WHEN (SELECT l.isowner FROM mrcfolderrule l WHERE l.folid = b.lhfolid) = 1 THEN -1 ELSE 0 END;
		UPDATE mrcdomains SET state = 3;
		p_status := 0;
	END;

	-- the two mapped domains are the ones ownership can be given to; err 4 for an unknown domain
	PROCEDURE pdmsp_dom_isowner(p_domid IN OUT INT, p_isowner OUT INT, p_err OUT INT) AS
	BEGIN
		SELECT COUNT(*) INTO p_isowner FROM mrcdomains WHERE p_domid IN (lhdomain, rhdomain);
		SELECT CASE COUNT(*) WHEN 0 THEN 4 ELSE 0 END INTO p_err FROM pdm_domain WHERE domainid = p_domid;
	END;

	-- sets the owner of every branch of one object: a domain id, -1 both or 0 none
	PROCEDURE pdmsp_applyobjectrule(p_domid IN OUT INT, p_name IN OUT VARCHAR2, p_err OUT INT, p_msg OUT VARCHAR2) AS
		n INT;
	BEGIN
		p_err := 0;
		SELECT COUNT(*) INTO n FROM mrcbranches WHERE piname = p_name;
		IF n = 0 THEN
			p_err := 1;
			p_msg := p_name;
			RETURN;
		END IF;
		SELECT COUNT(*) INTO n FROM mrcdomains WHERE p_domid IN (0, -1, lhdomain, rhdomain);
		IF n = 0 THEN
			p_err := 2;
			p_msg := p_name;
			RETURN;
		END IF;
		UPDATE mrcbranches SET ownerdomain = CASE WHEN p_domid > 0 THEN p_domid END,
			status = CASE WHEN p_domid > 0 THEN -2 ELSE p_domid END
			WHERE piname = p_name;
	END;
END;
$$

CREATE OR REPLACE PACKAGE pdmsp_mrcverify_pkg AS
	PROCEDURE pdmsp_verify_versions(p_status IN OUT INT, p_msg OUT VARCHAR2);
END;
$$
CREATE OR REPLACE PACKAGE BODY pdmsp_mrcverify_pkg AS
	-- compares each common branch's versions in the two domains; for a branch with one owner, conflict 1 is a
	-- version whose content differs between the domains, conflict 2 versions that only the other domain holds
	PROCEDURE pdmsp_verify_versions(p_status IN OUT INT, p_msg OUT VARCHAR2) AS
	BEGIN
		DELETE FROM mrcconflicts;
		DELETE FROM mrcequalpiv;
		DELETE FROM mrcunequalpiv;
		INSERT INTO mrcequalpiv (mrcbrid, lhpivrevision, lhpivversion)
			SELECT b.mrcbrid, l.revision, l.version FROM mrcbranches b, mrcdomains d, pdm_piv l, pdm_piv r
			WHERE l.domainid = d.lhdomain AND l.piname = b.piname AND l.branchname = b.branchname
			AND r.domainid = d.rhdomain AND r.piname = b.piname AND r.branchname = b.branchname
			AND r.revision = l.revision AND r.version = l.version;
		INSERT INTO mrcunequalpiv (mrcbrid, pivrevision, pivversion, domainid, reason)
			SELECT b.mrcbrid, v.revision, v.version, v.domainid, 1 FROM mrcbranches b, mrcdomains d, pdm_piv v
			WHERE v.domainid IN (d.lhdomain, d.rhdomain) AND v.piname = b.piname AND v.branchname = b.branchname
			AND NOT EXISTS (SELECT 1 FROM pdm_piv o WHERE o.domainid IN (d.lhdomain, d.rhdomain)
				AND o.domainid <> v.domainid AND o.piname = v.piname AND o.branchname = v.branchname
				AND o.revision = v.revision AND o.version = v.version);
		INSERT INTO mrcconflicts (conflictid, mrcequalpivid, mrcbrid)
			SELECT 1, e.mrcequalpivid, b.mrcbrid FROM mrcequalpiv e, mrcbranches b, mrcdomains d, pdm_piv l, pdm_piv r
			WHERE e.mrcbrid = b.mrcbrid AND b.status = -2
			AND l.domainid = d.lhdomain AND l.piname = b.piname AND l.branchname = b.branchname
			AND l.revision = e.lhpivrevision AND l.version = e.lhpivversion
			AND r.domainid = d.rhdomain AND r.piname = b.piname AND r.branchname = b.branchname
			AND r.revision = e.lhpivrevision AND r.version = e.lhpivversion AND r.checksum <> l.checksum;
		INSERT INTO mrcconflicts (conflictid, mrcbrid)
			SELECT DISTINCT 2, b.mrcbrid FROM mrcbranches b, mrcunequalpiv u
			WHERE u.mrcbrid = b.mrcbrid AND b.status = -2 AND u.domainid <> b.ownerdomain AND u.reason = 1;
		UPDATE mrcdomains SET state = 4;
		p_status := 0;
	END;
END;
$$

CREATE OR REPLACE PACKAGE pdmsp_mrccreate_pkg AS
	PROCEDURE pdmsp_mark_object(p_status IN OUT INT, p_msg OUT VARCHAR2);
END;
$$
CREATE OR REPLACE PACKAGE BODY pdmsp_mrccreate_pkg AS
	-- after verification: the other mapped domain's versions of each owned branch without conflict become replicas
	PROCEDURE pdmsp_mark_object(p_status IN OUT INT, p_msg OUT VARCHAR2) AS
		st INT;
	BEGIN
		SELECT state INTO st FROM mrcdomains;
		IF st < 4 THEN
			p_status := 3;
			RETURN;
		END IF;
		UPDATE pdm_piv v SET isreplica = 1 WHERE EXISTS (
			SELECT 1 FROM mrcbranches b, mrcdomains d WHERE b.piname = v.piname AND b.branchname = v.branchname
			AND b.status = -2 AND v.domainid <> b.ownerdomain AND v.domainid IN (d.lhdomain, d.rhdomain)
			AND NOT EXISTS (SELECT 1 FROM mrcconflicts c WHERE c.mrcbrid = b.mrcbrid));
		UPDATE mrcdomains SET state = 5;
		p_status := 0;
	END;
END;
$$
DELIMITER ;
