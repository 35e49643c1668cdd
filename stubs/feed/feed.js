// Stand-in for the live-score feed host, which can't be reached here: an HTTP server on loopback
// that answers every GET, whatever its URL, with the JSON file named on its command line. The app
// reaches it as an HTTP proxy (the JVM's http.proxyHost/http.proxyPort), so its feed URL stays.
// usage: node feed.js <feed.json> [port, default 8090]
const http = require('http');
const fs = require('fs');
const [file, port = '8090'] = process.argv.slice(2);
http.createServer((req, res) => {
  if (req.method !== 'GET') {
    res.writeHead(405).end();
    return;
  }
  fs.readFile(file, (err, body) => {
    if (err) res.writeHead(500).end(String(err));
    else res.writeHead(200, { 'Content-Type': 'application/json' }).end(body);
  });
}).listen(Number(port), '127.0.0.1', () => console.log(`feed stand-in on 127.0.0.1:${port} serving ${file}`));
