[
  {"id": 1, "titulo": "Catedral", "descripcion": "La catedral por dentro", "ruta": "catedral.zip", "ruta_online": "online/catedral.png", "activo": 1, "orden": 3},
  {"id": 2, "titulo": "Playa", "descripcion": "La playa al atardecer", "ruta": "playa.zip", "ruta_online": "online/playa.png", "activo": 0, "orden": 1},
  {"id": 3, "titulo": "Bosque", "descripcion": "Un claro del bosque", "ruta": "bosque.zip", "ruta_online": "online/bosque.png", "activo": 1, "orden": 2}
]
