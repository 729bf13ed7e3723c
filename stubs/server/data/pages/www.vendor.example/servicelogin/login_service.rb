<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>Signed in</title></head>
<body><h1>Signed in</h1>
<p>You are signed in with your Mi account. Return to the app to continue.</p>
</body></html>
