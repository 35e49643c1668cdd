// Loads a seed file ({ "ClassName": [ {row}, ... ], ... }) into the Parse stand-up with the master key.
// usage: node seed.js seed.json   (APP_ID, MASTER_KEY and PARSE_URL from start.sh)
const fs = require('fs');
const data = JSON.parse(fs.readFileSync(process.argv[2], 'utf8'));
const base = process.env.PARSE_URL;
const mount = new URL(base).pathname;
const headers = { 'X-Parse-Application-Id': process.env.APP_ID, 'X-Parse-Master-Key': process.env.MASTER_KEY,
                  'Content-Type': 'application/json' };
(async () => {
  for (const [cls, rows] of Object.entries(data)) {
    const requests = rows.map(body => ({ method: 'POST', path: `${mount}/classes/${cls}`, body }));
    const r = await fetch(`${base}/batch`, { method: 'POST', headers, body: JSON.stringify({ requests }) });
    const j = await r.json();
    if (!r.ok || !Array.isArray(j)) throw new Error(`${cls}: HTTP ${r.status} ${JSON.stringify(j)}`);
    const errs = j.filter(e => !e.success);
    if (errs.length) throw new Error(`${cls}: ${JSON.stringify(errs[0])}`);
    console.log(`seeded ${cls}: ${j.length}`);
  }
})().catch(e => { console.error(e.message); process.exit(1); });
