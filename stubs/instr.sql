-- Stand-in for Oracle's four-argument INSTR on PostgreSQL, which has none.
-- The code was written for Oracle; ActivitiTaskService.findTasksByUser calls
-- INSTR(string, substring, position, occurrence). Returns the 1-based position of the
-- occurrence-th match of substring at or after position, 0 when there is none.
CREATE OR REPLACE FUNCTION INSTR(str varchar, sub varchar, pos integer, nth integer)
RETURNS integer AS $$
DECLARE
	found integer := 0;
	at integer := pos;
	hit integer;
BEGIN
	WHILE at <= length(str) LOOP
		hit := strpos(substr(str, at), sub);
		EXIT WHEN hit = 0;
		found := found + 1;
		IF found = nth THEN
			RETURN at + hit - 1;
		END IF;
		at := at + hit;
	END LOOP;
	RETURN 0;
END;
$$ LANGUAGE plpgsql IMMUTABLE STRICT;
